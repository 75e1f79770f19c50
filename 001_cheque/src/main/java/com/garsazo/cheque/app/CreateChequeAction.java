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
	 * Opens the audit code editor with a new record named after the field's current text. The list
	 * dialog is only passed to the editor and never shown.
	 */
	public final void actionPerformed(final ActionEvent actionevent) {
		final AuditCodeDialog auditcodedialog = new AuditCodeDialog(owner.owner,
				owner.messages);
		final AuditCode namedrecord;
		(namedrecord = new AuditCode()).setName(owner.auditCodeField.getText());
		auditcodedialog.getClass();
		final AuditCodeDialog2 dialog2;
		(dialog2 = new AuditCodeDialog2(auditcodedialog, owner.owner,
				owner.messages, namedrecord)).layoutComponents();
	}
}
