/*
 * Makes the price label behave like a link. A click opens the purchase page with the menu source
 * tag, and the cursor becomes a hand while the pointer is over the label, then returns to the
 * default on exit. Press and release do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class PriceLabelMouseListener implements MouseListener {
    private LicenseDetailsDialog dialog;

    PriceLabelMouseListener(LicenseDetailsDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void mouseClicked(MouseEvent e) {
        LicenseManager.openPurchasePage("software", "menu", "inhouse");
    }

    public final void mousePressed(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
