/*
 * OK handler for AuditCodeDialog: while codes is null the click does nothing; otherwise it stores
 * the window size, sets accepted and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener implements ActionListener {
	private AuditCodeDialog dialog;

	DialogOkListener(AuditCodeDialog auditCodeDialog) {
		this.dialog = auditCodeDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.dialog.codes == null) {
			return;
		}
		this.dialog.saveWindowSize();
		this.dialog.accepted = true;
		this.dialog.dispose();
	}
}
