/*
 * Snapshots the place-of-issue text on focus gain; on focus loss it redraws the front with
 * renderFront(false) only when the text changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class TextFocusListener implements FocusListener {

	private ChequeEditor window = null;

	TextFocusListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		window.backsideSnapshot = window.placeOfIssueField.getText();
	}

	@Override
	public final void focusLost(FocusEvent event) {
		if (!window.backsideSnapshot.equals(window.placeOfIssueField.getText())) {
			window.renderFront(false);
		}
		// Runs whether or not the text changed, so leaving this field always lands on the payee
		// field, even after a click elsewhere.
		window.payeeField.requestFocus();
	}
}
