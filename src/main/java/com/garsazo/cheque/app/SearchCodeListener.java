/*
 * Opens the audit code editor with a new AuditCode named after the text in the audit code field.
 * The editor's parent is a freshly made AuditCodeListDialog that this listener never shows itself.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class SearchCodeListener implements ActionListener {

	private ChequeDialog frame;

	SearchCodeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		AuditCodeListDialog auditCodeDialog = new AuditCodeListDialog(
				frame.owner, frame.messages);
		AuditCode auditCode = new AuditCode();
		auditCode.setName(frame.auditCodeField.getText());
		AuditCodeDialog auditCodeEditDialog = new AuditCodeDialog(
				auditCodeDialog, frame.owner,
				frame.messages, auditCode);
		auditCodeEditDialog.showDialog();
	}
}
