/*
 * Routes the Save button's action event to PaperSettingsDialog.validateAndSave, which decides
 * whether the dialog closes as accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {
	
	private PaperSettingsDialog dialog;
	
	SaveActionListener(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.validateAndSave();
	}
}
