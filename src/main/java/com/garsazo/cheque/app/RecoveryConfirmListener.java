/*
 * Runs UpdateCheckDialog.saveRecoveryAnswers for the save button, then sets the dialog's confirmed
 * flag to true, replacing whatever value the save left.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoveryConfirmListener implements ActionListener {

    private UpdateCheckDialog dialog;

    RecoveryConfirmListener(final UpdateCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.saveRecoveryAnswers();
        dialog.confirmed = true;
    }

}
