/*
 * Runs the batch cheque creation on the owner dialog, then marks the dialog as confirmed so a
 * later reader can tell it was accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAndEnableListener implements ActionListener {
	private BatchChequeDialog owner;

	ResetAndEnableListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		// confirmed is set only after createBatchCheques returns normally.
		owner.createBatchCheques();
		owner.confirmed = true;
	}
}
