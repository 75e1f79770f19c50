/*
 * Keeps the dialog's centerFooter in step with the center footer text field. Every document event,
 * whether an insert, a removal or an attribute change, copies the field's whole text into that
 * shared field, with surrounding whitespace trimmed.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class CenterFooterTextListener
		implements DocumentListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	CenterFooterTextListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void insertUpdate(DocumentEvent e) {
		updateCenterFooter();
	}

	public final void removeUpdate(DocumentEvent e) {
		updateCenterFooter();
	}

	public final void changedUpdate(DocumentEvent e) {
		updateCenterFooter();
	}

	private void updateCenterFooter() {
		this.dialog.centerFooter = this.field.getText().trim();
	}
}
