/*
 * OK handler for PasswordDialog, also fired by Enter in its password field; verifyPassword()
 * decides whether the dialog closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordOkListener implements ActionListener {
	
	private PasswordDialog dialog;

	PasswordOkListener(PasswordDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		dialog.verifyPassword();
		return;
	}
}
