/*
 * Edits the first selected audit code. A clone goes to AuditCodeDialog rather than the listed
 * object, and the list is reread from the database only when that dialog reports it was saved.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.AuditCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditAuditCodeListener implements ActionListener {
	private AuditCodePanel panel;

	EditAuditCodeListener(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.panel.dialog.auditCodes[0] != null) {
			AuditCode code = (AuditCode) this.panel.dialog.auditCodes[0].clone();
			AuditCodeDialog editDialog;
			editDialog = new AuditCodeDialog(this.panel.dialog, this.panel.owner, this.panel.dialog.messages, code);
			editDialog.showDialog();
			if (editDialog.isSaved()) {
				this.panel.reloadAuditCodes();
			}

		}
	}
}
