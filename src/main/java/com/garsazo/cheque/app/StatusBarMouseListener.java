/*
 * Makes the component it is attached to act like a link: the pointer becomes a hand while over it
 * and returns to default on leaving, and a click opens the purchase page through LicenseManager.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Mouse listener for the clickable status bar link
final class StatusBarMouseListener implements MouseListener {

    StatusBarMouseListener(MainFrame mainFrame) {
    }

    // Follows the status bar link when clicked
    public final void mouseClicked(MouseEvent event) {
        // Runs on every click, whatever the mouse button.
        LicenseManager.openPurchasePage("software", "statusbar", "inhouse");
    }

    public final void mousePressed(MouseEvent event) {
    }

    public final void mouseReleased(MouseEvent event) {
    }

    public final void mouseEntered(MouseEvent event) {
        event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent event) {
        event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
