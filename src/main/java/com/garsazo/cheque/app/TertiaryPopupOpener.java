/*
 * On a left mouse press, calls buildUserMenu and then shows the frame's shared popupMenu at offset
 * (0, 60) from the pressed component; other buttons are ignored.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class TertiaryPopupOpener extends MouseAdapter {
    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
            this.frame.buildUserMenu();
            this.frame.popupMenu.show(mouseEvent.getComponent(), 0, 60);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    private MainFrame frame;

    public TertiaryPopupOpener(MainFrame frame) {
        this.frame = frame;
    }
}
