/*
 * Update button handler: it closes the dialog and sets updated, so the caller of showUpdateDialog
 * sees isUpdated return true.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateNowListener implements ActionListener {

	private UpdateDialog2 dialog;

	UpdateNowListener(UpdateDialog2 updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.dispose();
		this.dialog.updated = true;
	}

}
