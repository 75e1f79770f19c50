package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button handler. A rejected number keeps the dialog open behind a message.
 */
final class ChequeOkListener implements ActionListener {

    private ChequeNumberDialog dialog;

    ChequeOkListener(ChequeNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // confirmation is set by the validation only when the input is accepted
        dialog.validateAndConfirm();
    }
}
