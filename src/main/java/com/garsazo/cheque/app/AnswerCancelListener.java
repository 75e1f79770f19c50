/*
 * Closes the forgotten-password dialog when its cancel button is pressed, by disposing it without
 * checking any answer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnswerCancelListener implements ActionListener {
	private ForgotPasswordDialog2 dialog;
	AnswerCancelListener(ForgotPasswordDialog2 dialog) {

		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {

		this.dialog.dispose();
	}
}
