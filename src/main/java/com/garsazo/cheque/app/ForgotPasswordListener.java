/*
 * Turns a component of the password prompt into a clickable link. On hover it shows a hand cursor,
 * and a click opens ForgotPasswordDialog2 with the prompt as its owner and the prompt's messages.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ForgotPasswordListener implements MouseListener {
	private PasswordPromptDialog dialog;
	ForgotPasswordListener(PasswordPromptDialog dialog) {

		this.dialog = dialog;
	}

	/**
	 * The dialog is created afresh on every click.
	 */
	public final void mouseClicked(MouseEvent e) {

		ForgotPasswordDialog2 forgotDialog;
		forgotDialog = new ForgotPasswordDialog2(this.dialog, this.dialog.messages);
		forgotDialog.showDialog();
	}

	public final void mousePressed(MouseEvent e) {
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {

		// The mouseExited handler below is empty, so this cursor is never set back here.
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent e) {
	}
}
