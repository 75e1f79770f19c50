package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoverListener implements ActionListener {

    private PasswordRecoveryDialog dialog;

    RecoverListener(PasswordRecoveryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.checkAnswer();
    }
}
