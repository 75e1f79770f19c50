/*
 * Escape action for PaperSettingsDialog: it clears the dialog's accepted flag and disposes the
 * dialog, ending the modal wait in buildUi.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelKeyAction
extends AbstractAction {
	private PaperSettingsDialog dialog;

	CancelKeyAction(PaperSettingsDialog paperSettingsDialog) {
		super();
		this.dialog = paperSettingsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.accepted = false;
		this.dialog.dispose();
	}
}
