package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for forgot password dialog in ChequeSystem
 */
final class ForgotPasswordOkListener implements ActionListener {
    
    private ForgotPasswordDialog fpDialog;
    
    /**
     * @param dialog the forgot password dialog
     */
    ForgotPasswordOkListener(final ForgotPasswordDialog dialog) {
        this.fpDialog = dialog;
    }

    /**
     * Compare the entered answer with the one saved in database
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.fpDialog.verifyAnswer();
    }
}
