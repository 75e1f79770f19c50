/*
 * Makes a label act as a link: the pointer turns to a hand while over it, and a click opens a
 * fixed web address through SequenceGenerator.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class UrlMouseListener implements MouseListener {
    
    private ReinstallDialog dialog;
    
    UrlMouseListener(ReinstallDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    public final void mouseClicked(MouseEvent e) {
        SequenceGenerator.openInBrowser("https://www.vendor.example/freetrial.php");
    }

    /**
     * Press and release need no handling; the click alone opens the address.
     */
    public final void mousePressed(MouseEvent e) { }
    public final void mouseReleased(MouseEvent e) { }
    
    public final void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    
    public final void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
