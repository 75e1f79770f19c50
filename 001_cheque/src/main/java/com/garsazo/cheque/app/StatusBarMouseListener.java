/*
 * Makes a component behave like a link: entering it shows the hand cursor, leaving it restores the
 * default cursor, and a click opens the purchase page through LicenseManager with fixed source
 * tags.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class StatusBarMouseListener implements MouseListener {
    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        LicenseManager.openPurchasePage("software", "statusbar", "inhouse");
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
        // Cursor type 12 is Cursor.HAND_CURSOR; the 0 used in mouseExited is DEFAULT_CURSOR.
        mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(12));
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
        mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(0));
    }

    private MainFrame frame;

    StatusBarMouseListener(MainFrame frame) {
        this.frame = frame;
    }
}
