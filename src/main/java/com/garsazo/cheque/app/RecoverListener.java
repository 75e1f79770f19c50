/*
 * Forwards the OK button press to the dialog's checkAnswer, which compares the typed answer and
 * shows the result.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoverListener implements ActionListener {

    private ForgotPasswordDialog2 dialog;

    RecoverListener(ForgotPasswordDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.checkAnswer();
    }
}
