/*
 * Moves keyboard focus to the editor's amount field whenever the action fires, whatever component
 * triggered it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusAmountAction implements ActionListener {

	private ChequeEditor window = null;

	FocusAmountAction(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		window.amountField.requestFocus();
	}
}
