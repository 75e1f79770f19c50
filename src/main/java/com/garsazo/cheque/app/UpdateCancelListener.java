/*
 * Cancel button handler for the update dialog: it closes the dialog and leaves isUpdated reporting
 * false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateCancelListener implements ActionListener {
 
	private UpdateDialog2 dialog;

	UpdateCancelListener(UpdateDialog2 updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.dispose();
		this.dialog.updated = false;
	}

}
