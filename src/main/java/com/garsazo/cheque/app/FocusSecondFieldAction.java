/*
 * On an action event, moves keyboard focus to the batch dialog's audit code field; nothing else
 * changes and the summary is not refreshed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusSecondFieldAction implements ActionListener {
	private BatchChequeDialog owner;

	FocusSecondFieldAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		owner.auditCodeField.requestFocus();
	}
}
