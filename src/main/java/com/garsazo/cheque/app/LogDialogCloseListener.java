/*
 * Closes the failure dialog and then the import dialog. The completed flag is left unset, so the
 * caller sees the import as not completed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogDialogCloseListener implements ActionListener {
	private ImportProgressTimerListener2 owner;


	LogDialogCloseListener(ImportProgressTimerListener2 owner) {
		this.owner = owner;
	}


	public final void actionPerformed(ActionEvent e) {
		owner.dialog.logDialog.dispose();
		owner.dialog.dispose();
	}
}
