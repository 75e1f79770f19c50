/*
 * Cancel handler for the password dialog: disposes it and clears confirmed, so a later isConfirmed
 * call returns false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordCancelListener4 implements ActionListener
{
	private PasswordDialog2 dialog;

	PasswordCancelListener4(PasswordDialog2 dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
