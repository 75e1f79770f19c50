/*
 * Handles the Cancel button of ProgramUpdateDialog by closing the dialog and recording a refusal
 * in its package-visible updateConfirmed field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgramUpdateCancelListener implements ActionListener {
    private ProgramUpdateDialog dialog;

    ProgramUpdateCancelListener(ProgramUpdateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears the flag so isUpdateConfirmed() reports false after display() returns.
     */
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        // Set after dispose, yet still before display() returns.
        this.dialog.updateConfirmed = false;
    }
}
