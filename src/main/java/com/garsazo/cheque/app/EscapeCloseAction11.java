/*
 * Escape-key action for the backup dialog: it clears confirmed before disposing, so isConfirmed
 * reports false afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction11 extends AbstractAction {
	private BackupDialog2 dialog;

	EscapeCloseAction11(BackupDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
