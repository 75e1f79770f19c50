/*
 * Handles the Save button of PaperSettingsDialog. It only calls confirm, which decides whether the
 * dialog closes or stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener2
implements ActionListener {
	private PaperSettingsDialog dialog;

	SaveListener2(PaperSettingsDialog paperSettingsDialog) {
		this.dialog = paperSettingsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.confirm();
	}
}
