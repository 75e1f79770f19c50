/*
 * Mirrors the audit code field into the cheque: each insert, removal or change in the field's
 * document stores the trimmed text as the cheque's audit code, without refreshing the summary.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReferenceTextListener2 implements DocumentListener {
	private BatchChequeDialog owner;

	ReferenceTextListener2(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void insertUpdate(final DocumentEvent e) {
		textChanged();
	}

	public final void removeUpdate(final DocumentEvent e) {
		textChanged();
	}

	public final void changedUpdate(final DocumentEvent e) {
		textChanged();
	}

	private void textChanged() {
		owner.cheque.setAuditCode(owner.auditCodeField.getText().trim());
	}
}
