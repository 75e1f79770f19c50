/*
 * Handles the Cancel button of the payee import dialog: it marks the import not completed and
 * closes that dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelImportListener2 implements ActionListener {
	private ImportPayeeDialog dialog;


	CancelImportListener2(ImportPayeeDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		dialog.completed = false;
		dialog.dispose();
	}
}
