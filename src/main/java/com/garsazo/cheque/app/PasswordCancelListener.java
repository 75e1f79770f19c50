/*
 * Cancel handler for PasswordDialog: clears confirmed before disposing, so isConfirmed() reports
 * false once showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordCancelListener implements ActionListener {
	private PasswordDialog dialog;

	PasswordCancelListener(PasswordDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
