/*
 * OK handler for AuditCodeListDialog: the click is ignored while auditCodes is null; otherwise it
 * stores the window size, sets confirmed and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmedSaveListener implements ActionListener {
	private AuditCodeListDialog dialog;

	ConfirmedSaveListener(AuditCodeListDialog auditCodeDialog) {
		this.dialog = auditCodeDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.dialog.auditCodes == null) {
			return;
		}
		this.dialog.saveWindowSize();
		this.dialog.confirmed = true;
		this.dialog.dispose();
	}
}
