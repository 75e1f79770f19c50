/*
 * Puts the restore value given at construction back into the number field as decimal text. It
 * neither validates nor confirms, so OK must still follow.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeRestoreListener implements ActionListener {

    private ChequeNumberDialog dialog;

    private final long value;

    ChequeRestoreListener(ChequeNumberDialog dialog, long value) {
        this.dialog = dialog;
        this.value = value;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.numberField.setText(""+value);
    }
}
