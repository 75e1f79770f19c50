/*
 * Handles Cancel in the cheque number dialog: clears confirmed before disposing, so the caller
 * released from the modal dialog reads false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeCancelListener implements ActionListener {

    private ChequeNumberDialog dialog;

    ChequeCancelListener(ChequeNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.confirmed = false;
        dialog.dispose();
    }

}
