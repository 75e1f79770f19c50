/*
 * Forwards each Start button click to the import dialog, which holds all import state. The
 * listener keeps only that dialog reference.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start button handler; all checks live in CustomerImportDialog.startImport.
 */
final class CustomerImportStartListener implements ActionListener {
	private CustomerImportDialog dialog;
	
	CustomerImportStartListener(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event itself is not read.
		dialog.startImport();
	}
}
