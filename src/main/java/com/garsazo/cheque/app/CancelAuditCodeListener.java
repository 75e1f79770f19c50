/*
 * Cancel handler for the dialog built by the four-argument AuditCodeEditDialog constructor: stores
 * the window size, closes the dialog and sets saved to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAuditCodeListener implements ActionListener {
	private AuditCodeEditDialog dialog;

	CancelAuditCodeListener(AuditCodeEditDialog auditCodeEditDialog) {
		this.dialog = auditCodeEditDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.dialog.saveWindowSize();
		this.dialog.dispose();
		this.dialog.saved = false;
	}
}
