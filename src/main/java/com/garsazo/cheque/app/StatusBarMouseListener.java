package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Mouse listener for the clickable status bar link
final class StatusBarMouseListener implements MouseListener {

    /**
     * The frame argument is not kept; this listener needs no frame state.
     */
    StatusBarMouseListener(MainFrame mainFrame) {
    }

    // Follows the status bar link when clicked
    public final void mouseClicked(MouseEvent mouseevent) {
        LicenseManager.openPurchasePage("software", "statusbar", "inhouse");
    }

    public final void mousePressed(MouseEvent mouseevent) {
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
        // 12 is Cursor.HAND_CURSOR, which marks the bar as a link while hovered. mouseExited
        // restores 0, the default cursor.
        mouseevent.getComponent().setCursor(Cursor.getPredefinedCursor(12));
    }

    public final void mouseExited(MouseEvent mouseevent) {
        mouseevent.getComponent().setCursor(Cursor.getPredefinedCursor(0));
    }
}
