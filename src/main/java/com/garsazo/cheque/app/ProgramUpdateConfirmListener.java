/*
 * Marks the program update as confirmed and disposes the dialog; dispose runs first, so the flag
 * is set on a dialog that is already closed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgramUpdateConfirmListener implements ActionListener {
    private ProgramUpdateDialog dialog;

    ProgramUpdateConfirmListener(ProgramUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        this.dialog.updateConfirmed = true;
    }
}
