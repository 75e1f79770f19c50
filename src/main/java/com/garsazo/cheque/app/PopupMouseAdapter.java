/*
 * Shows the frame's context menu when a right-button popup trigger occurs. Both press and release
 * are checked because the event that is the popup trigger differs between platforms. The menu is
 * rebuilt before each showing.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

final class PopupMouseAdapter
extends MouseAdapter {
    private PaymentVoucherFrame frame;

    public final void mousePressed(MouseEvent e) {
        this.showPopup(e);
    }

    public final void mouseReleased(MouseEvent e) {
        this.showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3 && e.isPopupTrigger()) {
            this.frame.buildPopupMenu();
            this.frame.contextMenu.show(e.getComponent(), e.getX(), e.getY());
            // The event source is cast to JTable, so this adapter must only be attached to tables;
            // the table is recorded after the menu is shown.
            this.frame.popupTable = (JTable)e.getComponent();
        }
    }

    PopupMouseAdapter(PaymentVoucherFrame f) {
        this.frame = f;
    }
}
