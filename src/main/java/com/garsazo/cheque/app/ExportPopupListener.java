/*
 * Pops up an export menu offering PDF, XLS and HTML exports of the deposit list when a component
 * is pressed with the left button.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ExportPopupListener extends MouseAdapter {

    @Override
	public final void mouseReleased(final MouseEvent e) {

    }

    @Override
	public final void mousePressed(final MouseEvent e) {
        // Other buttons do nothing.
        if (e.getButton() == MouseEvent.BUTTON1) {
            // Each press builds a new popup that replaces dialog.exportMenu, so items never pile
            // up across presses.
            dialog.exportMenu = new JPopupMenu();
            JMenuItem menuItem = null;

            // Every item's command begins with "EXPORT_CUSTOMER_", and all items share
            // dialog.exportMenuListener, which picks the format from that text. The key codes act
            // as mnemonics.
            menuItem = new JMenuItem(dialog.bundle.getString2("menu.exportPdf"), KeyEvent.VK_P);
            menuItem.setActionCommand("EXPORT_CUSTOMER_PDF");
            menuItem.addActionListener(dialog.exportMenuListener);
            dialog.exportMenu.add(menuItem);
            menuItem = new JMenuItem(dialog.bundle.getString2("menu.exportXls"), KeyEvent.VK_X);
            menuItem.setActionCommand("EXPORT_CUSTOMER_XLS");
            menuItem.addActionListener(dialog.exportMenuListener);
            dialog.exportMenu.add(menuItem);
            menuItem = new JMenuItem(dialog.bundle.getString2("menu.exportHtml"), KeyEvent.VK_H);
            menuItem.setActionCommand("EXPORT_CUSTOMER_HTML");
            menuItem.addActionListener(dialog.exportMenuListener);
            dialog.exportMenu.add(menuItem);
            // The popup appears at x 0, y 24 in the pressed component's coordinates, that is, 24
            // pixels below its top-left corner.
            dialog.exportMenu.show(e.getComponent(), 0, 24);
        }
    }

    public ExportPopupListener(final DepositListDialog dialog) {
        this.dialog = dialog;
    }

    private DepositListDialog dialog;
}
