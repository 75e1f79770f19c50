/*
 * Handles the Cancel button of PaperSettingsDialog: it disposes the dialog and leaves confirmed
 * false, so isConfirmed reports that nothing was accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3
implements ActionListener {
	private PaperSettingsDialog dialog;

	CancelListener3(PaperSettingsDialog paperSettingsDialog) {
		this.dialog = paperSettingsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
