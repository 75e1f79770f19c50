/*
 * Mirrors the name text field into the report criteria. Any insert, removal or attribute change in
 * the field's document stores the field's whole text, trimmed of surrounding whitespace, as the
 * criteria name.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener3 implements DocumentListener {
	private ReportFrameInitializer2 parent;

	NameFieldListener3(ReportFrameInitializer2 parent) {
		this.parent = parent;
	}

	public final void insertUpdate(DocumentEvent e) {
		this.parent.frame.reportCriteria.setName(
			this.parent.frame.nameField.getText().trim());
	}

	public final void removeUpdate(DocumentEvent e) {
		this.parent.frame.reportCriteria.setName(
			this.parent.frame.nameField.getText().trim());
	}

	public final void changedUpdate(DocumentEvent e) {
		this.parent.frame.reportCriteria.setName(
			this.parent.frame.nameField.getText().trim());
	}
}
