/*
 * Document listener on the audit code field. Every insert, removal or attribute change copies the
 * trimmed text into the cheque's audit code, so the cheque always matches what is typed.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReferenceFilterListener implements DocumentListener {
	private ChequeDialog frame;

	ReferenceFilterListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		processReferenceFilterChanged();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		processReferenceFilterChanged();
	}

	// DocumentListener interface
	@Override
	public final void changedUpdate(DocumentEvent event) {
		processReferenceFilterChanged();
	}

	private void processReferenceFilterChanged() {
		frame.cheque.setAuditCode(frame.auditCodeField
				.getText().trim());
	}
}
