package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordSaveListener2 implements ActionListener
{
	private PasswordDialog2 dialog;

	PasswordSaveListener2(PasswordDialog2 paramPasswordDialog2)
	{
		this.dialog = paramPasswordDialog2;
	}

	/**
	 * Validation decides whether the dialog closes. On failure it stays open.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		this.dialog.validateInput();
	}
}
