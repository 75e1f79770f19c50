/*
 * Close-button listener for the load-mode audit code dialog, storing the window size in the
 * database before disposing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeLoadSaveListener implements ActionListener {
	private AuditCodeDialog auditDialog;

	AuditCodeLoadSaveListener(AuditCodeDialog auditDialog) {
		this.auditDialog = auditDialog;
	}


	public final void actionPerformed(ActionEvent e) {
		this.auditDialog.saveWindowSize();
		this.auditDialog.dispose();
	}
}
