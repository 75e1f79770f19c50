/*
 * Bound to Escape in the cheque number dialog, it does what Cancel does: clears confirmed, then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ChequeEscapeAction  extends AbstractAction {

    private ChequeNumberDialog dialog;

    ChequeEscapeAction(ChequeNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
