/*
 * Action listener for WorkingModeDialog; it releases the dialog's window resources before
 * System.exit(0) ends the JVM with a normal status code.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog and exits the application.
 */
final class WorkingModeExitListener implements ActionListener {

    private WorkingModeDialog dialog;

    WorkingModeExitListener(WorkingModeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        dialog.dispose();
        System.exit(0);
    }
}
