/*
 * Moves keyboard focus to the editor's payee field whenever the action fires, whatever component
 * triggered it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusFieldAction implements ActionListener {

	private ChequeEditor window = null;

	FocusFieldAction(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		window.payeeField.requestFocus();
	}
}
