package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class CreateChequeAction implements ActionListener {
	private BatchChequeDialog owner;

	CreateChequeAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Opens the audit code editor with a new record named after the field's current text.
	 */
	public final void actionPerformed(final ActionEvent event) {
		final AuditCode namedrecord;
		namedrecord = new AuditCode();
		namedrecord.setName(owner.auditCodeField.getText());
		// The built audit code edit dialog, which needs no list dialog (as in
		// TemplateAuditCodeAddListener).
		final AuditCodeDialog dialog;
		dialog = new AuditCodeDialog(null, owner.owner,
				owner.messages, namedrecord);
		dialog.showDialog();
	}
}
