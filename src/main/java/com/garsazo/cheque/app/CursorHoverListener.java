/*
 * Makes a component behave like a link: the frame's cursor becomes a hand while the mouse is over
 * it and returns to the default on exit. A click opens a new AdvancedSearchFrame for the frame.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CursorHoverListener extends MouseAdapter {

    private MainFrame frame;

    CursorHoverListener(MainFrame forFrame) {
        frame = forFrame;
    }

    @Override
    public final void mouseEntered(MouseEvent ev) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent ev) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mouseClicked(MouseEvent ev) {
        new AdvancedSearchFrame(frame, frame.strings).initialize();
    }

}
