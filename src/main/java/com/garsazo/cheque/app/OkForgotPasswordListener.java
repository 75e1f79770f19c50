/*
 * Handles confirmation in the login recovery dialog by comparing the typed answer with the stored
 * one, ignoring case. On a mismatch the dialog stays open and an info box says the answer is
 * wrong. On a match the dialog closes and an info box shows the stored password.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

final class OkForgotPasswordListener implements ActionListener {
	private LoginRecoveryDialog dialog;
	
	OkForgotPasswordListener(LoginRecoveryDialog forgotPasswordDialog) {
		this.dialog = forgotPasswordDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The verifying flag is cleared on both outcomes, even when the dialog stays open for
		// another try.
		dialog.verifying = false;
		if (!dialog.answerField.getText().equalsIgnoreCase(dialog.answer)) {
			String[] msg = { dialog.resources.getText("mainPasswordPromptFrame.answerNotCorrect") };
			MessageDialog msgBox = new MessageDialog(dialog.owner, dialog.resources, dialog.resources
					.getText("recoveryFrame.recover"), dialog.resources
					.getText("recoveryFrame.recover"), msg, null, IconLoader
					.load("images/info32.png"));
			msgBox.setVisible(true);
		} else {
			dialog.dispose();
			
			String[] msg = { dialog.resources.getText("mainPasswordPromptFrame.passwordIs")
					+ dialog.password };
			MessageDialog msgBox = new MessageDialog(dialog.owner, dialog.resources, dialog.resources
					.getText("recoveryFrame.recover"), dialog.resources
					.getText("recoveryFrame.recover"), msg, null, IconLoader
					.load("images/info32.png"));
			msgBox.setVisible(true);
		}
	}
}
