/*
 * Closes the password recovery dialog it was given when its button is pressed, without checking
 * the answer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener6 implements ActionListener {

    private PasswordRecoveryDialog dialog;

    CancelListener6(PasswordRecoveryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }
}
