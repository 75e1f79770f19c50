/*
 * Mirrors the payee field into the cheque model on every document insert, removal or attribute
 * change, and stores the text trimmed.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextSyncListener3 implements DocumentListener {

	private ChequeEditor window;

	TextSyncListener3(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		syncModel();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		syncModel();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		syncModel();
	}

	private void syncModel() {
		// A field holding only spaces sets the payee to an empty string.
		window.cheque.setPayee(window.payeeField.getText().trim());
	}
}
