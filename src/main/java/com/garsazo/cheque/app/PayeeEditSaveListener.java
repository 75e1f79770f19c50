/*
 * Save button handler for the payee edit dialog: stores the window size, saves the payee, and only
 * then sets the confirmed flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeEditSaveListener implements ActionListener {

    private PayeeEditDialog dialog;


    PayeeEditSaveListener(PayeeEditDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        dialog.saveWindowSize();
        dialog.savePayee();
        dialog.confirmed = true;
    }
}
