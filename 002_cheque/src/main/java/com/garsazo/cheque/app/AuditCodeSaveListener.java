/*
 * Close-button listener for the browse-mode audit code dialog; it saves the window size before
 * disposing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeSaveListener implements ActionListener {
	private AuditCodeDialog auditDialog;

	AuditCodeSaveListener(AuditCodeDialog auditDialog) {
		this.auditDialog = auditDialog;
	}


	public final void actionPerformed(ActionEvent e) {
		this.auditDialog.saveWindowSize();
		this.auditDialog.dispose();
	}
}
