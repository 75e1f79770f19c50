/*
 * Esc key action for the payee edit dialog: clears the confirmed flag, then closes the dialog
 * without saving anything.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PayeeEditEscapeAction extends AbstractAction {

    private PayeeEditDialog dialog;


    PayeeEditEscapeAction(PayeeEditDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
