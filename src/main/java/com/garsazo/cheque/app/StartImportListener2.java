/*
 * Forwards the Start button's click to the dialog's startImport, which checks the path and begins
 * the import.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartImportListener2 implements ActionListener {
	private ImportPayeeDialog dialog;


	StartImportListener2(ImportPayeeDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		dialog.startImport();
	}
}
