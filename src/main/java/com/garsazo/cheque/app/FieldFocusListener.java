/*
 * Snapshots the payee text when the payee field gains focus; when focus leaves, it redraws the
 * cheque front with renderFront(true) only if the text differs from that snapshot, which is kept
 * in the editor's shared backsideSnapshot field.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FieldFocusListener implements FocusListener {

	private ChequeEditor window = null;

	FieldFocusListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		window.backsideSnapshot = window.payeeField.getText();
	}

	@Override
	public final void focusLost(FocusEvent event) {
		if (!window.backsideSnapshot.equals(window.payeeField.getText())) {
			window.renderFront(true);
		}
	}
}
