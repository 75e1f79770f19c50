/*
 * Cancel button handler for the login recovery dialog: it clears the dialog's verifying flag and
 * then closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelForgotPasswordListener implements ActionListener {
	private LoginRecoveryDialog dialog;
	
	CancelForgotPasswordListener(LoginRecoveryDialog forgotPasswordDialog){
		this.dialog = forgotPasswordDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.verifying=false;
		dialog.dispose();
	}
}
