/*
 * Hands a window-closing event to the frame's exit method; other window events do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter {

    private MainFrame frame;

    CloseWindowListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        frame.exit();
    }

}
