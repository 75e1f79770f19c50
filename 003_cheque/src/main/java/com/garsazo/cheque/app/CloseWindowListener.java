package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter {

    private ChequeFrame frame;

    CloseWindowListener(ChequeFrame frame) {
        this.frame = frame;
    }

    /**
     * Closing goes through frame.exit() instead of letting the window close on its own.
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        frame.exit();
    }

}
