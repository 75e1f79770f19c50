/*
 * Escape-key action for the update dialog: it clears the updated flag so isUpdated reports false,
 * then closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction6 extends AbstractAction {
 
	private UpdateDialog2 dialog;

	EscapeAction6(UpdateDialog2 updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.updated = false;
		this.dialog.dispose();
	}
}
