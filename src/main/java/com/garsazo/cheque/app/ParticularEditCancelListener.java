/*
 * Cancel button handler for the edit dialog: closes it and marks it unconfirmed, so isSaved
 * reports false afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularEditCancelListener implements ActionListener {
	private ParticularEditDialog dialog;

	ParticularEditCancelListener(ParticularEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.confirmed = false;
	}	
}
