/*
 * Mirrors the text area into the dialog's audit code: every insert, removal or attribute change
 * sets the code's name to the area's whole text. Unlike the name fields elsewhere, the text is not
 * trimmed.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AuditCodeEditAreaListener implements DocumentListener {
	private AuditCodeEditDialog dialog;
	private final JTextArea textArea;

	AuditCodeEditAreaListener(AuditCodeEditDialog auditCodeEditDialog, JTextArea textArea) {
		this.dialog = auditCodeEditDialog;
		this.textArea = textArea;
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
		this.dialog.auditCode.setName(this.textArea.getText());
	}
}
