/*
 * On an action event, refreshes the batch dialog's summary first and then requests keyboard focus
 * for its notes field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusNextFieldAction implements ActionListener {
	private BatchChequeDialog owner;

	FocusNextFieldAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		BatchChequeDialog.updateSummary(owner);
		owner.notesField.requestFocus();
	}
}
