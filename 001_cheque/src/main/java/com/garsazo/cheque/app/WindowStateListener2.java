/*
 * Keeps the static MainFrame.windowState in step with maximizing, writing "MAX" on entering a
 * maximized state and "ORIGINAL" on leaving one.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowStateListener2 extends WindowAdapter {
    @Override
    public final void windowStateChanged(WindowEvent windowEvent) {
        int oldState = windowEvent.getOldState();
        int newState = windowEvent.getNewState();
        // 6 masks the horizontal and vertical maximized bits
        if ((oldState & 6) == 0 && (newState & 6) != 0) {
            MainFrame.windowState = "MAX";
        } else if ((oldState & 6) != 0 && (newState & 6) == 0) {
            MainFrame.windowState = "ORIGINAL";
        }
    }

    private MainFrame frame;

    WindowStateListener2(MainFrame frame) {
        this.frame = frame;
    }
}
