/*
 * Start button handler; it only delegates to ImportDialog.startImport, which validates the file
 * field and launches the import.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to start import
 * 
 *
 */
final class StartImportListener implements ActionListener {
	private ImportDialog dialog;
	
	StartImportListener(ImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.startImport();
	}
}
