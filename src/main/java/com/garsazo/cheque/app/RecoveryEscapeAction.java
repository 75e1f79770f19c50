package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * AbstractAction for password recovery dialog in ChequeSystem
 */
final class RecoveryEscapeAction extends AbstractAction {
    
    private PasswordRecoveryDialog pwrDialog;
    
    /**
     * @param dialog the password recovery dialog
     */
    RecoveryEscapeAction(final PasswordRecoveryDialog dialog) {
        this.pwrDialog = dialog;
    }

    /**
     * Close the dialog when escape key is pressed
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        pwrDialog.dispose();
        pwrDialog.confirmed = false;
    }
}
