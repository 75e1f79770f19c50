/*
 * Attached to the password field, so pressing Enter there runs the same checkPassword as the OK
 * button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordEnterListener2 implements ActionListener {
	private PasswordPromptDialog dialog;
	PasswordEnterListener2(PasswordPromptDialog dialog) {

		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {

		dialog.checkPassword();
	}
}
