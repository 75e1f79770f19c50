/*
 * Renders Account entries in a list as opaque labels whose text is the account's toString and
 * whose icon is picked by the account's getIcon value.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.report.Account;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * FolderCellRenderer
 */
public final class FolderCellRenderer implements ListCellRenderer {
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = new JLabel();
        label.setOpaque(true);

        // A null value yields an empty label; a value that is not an Account throws
        // ClassCastException, which is printed and likewise leaves the label empty.
        if (value != null) {
            try {
                Account folder = (Account) value;
                label.setText(folder.toString());

                // Load proper icon
                label.setIcon(IconLoader.loadIcon("images/folder24" + folder.getIcon() + ".png"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return label;
    }
}
