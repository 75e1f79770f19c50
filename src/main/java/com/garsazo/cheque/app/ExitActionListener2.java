/*
 * Disposes the main frame and then ends the JVM with status 0; System.exit does not return, so
 * nothing after it runs.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitActionListener2 implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.frame.dispose();
        System.exit(0);
    }

    private MainFrame frame;

    ExitActionListener2(MainFrame frame) {
        this.frame = frame;
    }
}
