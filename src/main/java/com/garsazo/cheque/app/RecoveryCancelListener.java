package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for password recovery dialog in ChequeSystem
 */
final class RecoveryCancelListener implements ActionListener {
    
    private PasswordRecoveryDialog pwrDialog;
    
    /**
     * @param dialog the password recovery dialog
     */
    RecoveryCancelListener(final PasswordRecoveryDialog dialog) {
        this.pwrDialog = dialog;
    }

    /**
     * Close the dialog when cancel button is clicked
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.pwrDialog.dispose();
        this.pwrDialog.confirmed = false;
    }
}
