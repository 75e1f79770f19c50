/*
 * Keeps the edited code's name equal to the single-line field. Each insert, removal or attribute
 * change copies the field's whole text into dialog.auditCode, so saveAuditCode sees the typed name
 * without reading the field.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AuditCodeFieldListener2 implements DocumentListener {
	private AuditCodeEditDialog dialog;
	private final JTextField textField;

	AuditCodeFieldListener2(AuditCodeEditDialog auditCodeEditDialog, JTextField textField) {
		this.dialog = auditCodeEditDialog;
		this.textField = textField;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		this.updateAuditCode();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		this.updateAuditCode();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		this.updateAuditCode();
	}

	private void updateAuditCode() {
		this.dialog.auditCode.setName(this.textField.getText());
	}
}
