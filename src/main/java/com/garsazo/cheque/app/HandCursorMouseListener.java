/*
 * Shows a hand cursor on the whole frame while the mouse is over the component this listens to and
 * restores the default cursor on exit; each click opens a new advanced search window, built from
 * the frame and its strings and initialized at once.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HandCursorMouseListener extends MouseAdapter {

    private MainFrame frame;

    HandCursorMouseListener(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        final AdvancedSearchFrame displayFrame = new AdvancedSearchFrame(frame, frame.strings);
        displayFrame.initialize();
    }
}
