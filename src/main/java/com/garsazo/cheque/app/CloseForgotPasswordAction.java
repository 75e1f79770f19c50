/*
 * A Swing action that takes the same steps as the cancel listener for the login recovery dialog:
 * it clears the verifying flag, then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseForgotPasswordAction extends AbstractAction {
	private LoginRecoveryDialog dialog;
	CloseForgotPasswordAction(LoginRecoveryDialog forgotPasswordDialog) {
		this.dialog = forgotPasswordDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.verifying=false;
		dialog.dispose();
	}
}
