package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for password recovery dialog in ChequeSystem
 */
final class RecoverySaveListener implements ActionListener {
    
    private PasswordRecoveryDialog pwrDialog;
    
    /**
     * @param dialog the password recovery dialog
     */
    RecoverySaveListener(final PasswordRecoveryDialog dialog) {
        this.pwrDialog = dialog;
    }

    /**
     * Save the password recovery data to database when save button is clicked
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.pwrDialog.saveAnswers();
    }
}
