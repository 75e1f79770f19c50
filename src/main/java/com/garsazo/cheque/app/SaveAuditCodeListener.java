/*
 * Save handler for the four-argument AuditCodeEditDialog. It stores the window size, runs
 * saveAuditCode, which closes the dialog only after a commit, and then sets saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAuditCodeListener implements ActionListener {
	private AuditCodeEditDialog dialog;

	SaveAuditCodeListener(AuditCodeEditDialog auditCodeEditDialog) {
		this.dialog = auditCodeEditDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.dialog.saveWindowSize();
		this.dialog.saveAuditCode();
		this.dialog.saved = true;
	}
}
