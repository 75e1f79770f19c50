/*
 * Cancel button handler for PayeeEditDialog: it stores the dialog's current size for next time,
 * closes the dialog and marks it unconfirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private PayeeEditDialog dialog;


    CancelListener(PayeeEditDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.confirmed = false;
    }
}
