package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PasswordDialogEscapeAction extends AbstractAction
{
	private PasswordDialog2 dialog;

	PasswordDialogEscapeAction(PasswordDialog2 paramPasswordDialog2)
	{
		this.dialog = paramPasswordDialog2;
	}

	/**
	 * Closes without saving. The flag is cleared before dispose so the caller sees false.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
