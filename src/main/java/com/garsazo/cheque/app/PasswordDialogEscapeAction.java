/*
 * Escape key action bound on the password dialog's root pane: clears confirmed and disposes the
 * dialog, the same result as the Cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PasswordDialogEscapeAction extends AbstractAction
{
	private PasswordDialog2 dialog;

	PasswordDialogEscapeAction(PasswordDialog2 dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
