/*
 * Opens accounts for the trimmed search text and the id of the category selected in the combo box,
 * passing both to openAccount.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import com.garsazo.cheque.model.Category;

final class SearchComboListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The combo box must hold Category items and have a selection; a null selection or another
        // item type throws here.
        this.frame.openAccount(this.searchField.getText().trim(), ((Category) this.comboBox.getSelectedItem()).getId());
    }

    private final JTextField searchField;
    private final JComboBox comboBox;
    private MainFrame frame;

    SearchComboListener(MainFrame frame, JTextField searchField, JComboBox comboBox) {
        this.frame = frame;
        this.searchField = searchField;
        this.comboBox = comboBox;
    }
}
