/*
 * Keeps the dialog's rightFooter in step with the right footer text field. Every document event,
 * whether an insert, a removal or an attribute change, copies the field's whole text into that
 * shared field, with surrounding whitespace trimmed.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RightFooterTextListener
		implements DocumentListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	RightFooterTextListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void insertUpdate(DocumentEvent e) {
		updateRightFooter();
	}

	public final void removeUpdate(DocumentEvent e) {
		updateRightFooter();
	}

	public final void changedUpdate(DocumentEvent e) {
		updateRightFooter();
	}

	private void updateRightFooter() {
		this.dialog.rightFooter = this.field.getText().trim();
	}
}
