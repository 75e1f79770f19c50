/*
 * Keeps the report's name equal to the trimmed text of the frame's name field. It rewrites the
 * name on every insert, removal or attribute change in the field's document, so the report always
 * holds the latest text.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReportNameListener implements DocumentListener {
	private PaymentVoucherFrameLoader owner;

	ReportNameListener(PaymentVoucherFrameLoader owner) {
		this.owner = owner;
	}

	public final void insertUpdate(DocumentEvent e) {
		this.owner.frame.report.setName(this.owner.frame.nameField.getText().trim());
	}

	public final void removeUpdate(DocumentEvent e) {
		this.owner.frame.report.setName(this.owner.frame.nameField.getText().trim());
	}

	public final void changedUpdate(DocumentEvent e) {
		this.owner.frame.report.setName(this.owner.frame.nameField.getText().trim());
	}
}
