/*
 * Mirrors the name field into the report being built through the builder's frame. Insert, remove
 * and attribute changes all run the same update, so after any edit the report name equals the
 * field's trimmed text.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class VoucherReportNameListener implements DocumentListener {
	private PaymentVoucherReportBuilder builder;

	VoucherReportNameListener(PaymentVoucherReportBuilder builder) {
		this.builder = builder;
	}

	public final void insertUpdate(DocumentEvent e) {
		this.builder.frame.report.setName(this.builder.frame.nameField.getText()
				.trim());
	}

	public final void removeUpdate(DocumentEvent e) {
		this.builder.frame.report.setName(this.builder.frame.nameField.getText()
				.trim());
	}

	public final void changedUpdate(DocumentEvent e) {
		this.builder.frame.report.setName(this.builder.frame.nameField.getText()
				.trim());
	}
}
