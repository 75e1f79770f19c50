/*
 * Copies the notes field's trimmed text into the cheque's notes on every document insert, removal
 * or change, so the cheque tracks each edit; the summary is not refreshed.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeTextListener3 implements DocumentListener {
	private BatchChequeDialog owner;

	PayeeTextListener3(final BatchChequeDialog owner) {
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
		owner.cheque.setNotes(owner.notesField.getText().trim());
	}
}
