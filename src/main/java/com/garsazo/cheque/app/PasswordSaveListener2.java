/*
 * Save button handler for the password dialog; it hands off to validateInput, which runs the
 * checks and closes the dialog only when they pass.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordSaveListener2 implements ActionListener
{
	private PasswordDialog2 dialog;

	PasswordSaveListener2(PasswordDialog2 dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.dialog.validateInput();
	}
}
