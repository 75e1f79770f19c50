/*
 * Cancel button of the password prompt. It clears accepted before disposing, so isAccepted reports
 * false once the modal prompt returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordCancelListener3 implements ActionListener {
	private PasswordPromptDialog dialog;
	PasswordCancelListener3(PasswordPromptDialog dialog) {

		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {

		dialog.accepted = false;
		dialog.dispose();
	}
}
