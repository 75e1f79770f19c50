/*
 * Keeps the cheque's not-transferable flag equal to the owner's ownRemarksBox on each action, then
 * calls renderFront(false).
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies reversedBox into setNotTransferable, then saves with both flags false.
 */
final class OptionEListener implements ActionListener {

	private ChequeEditor owner;

	OptionEListener(ChequeEditor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.ownRemarksBox.isSelected()) {
			this.owner.cheque.setNotTransferable(true);
		} else {
			this.owner.cheque.setNotTransferable(false);
		}
		// Passed false, whereas the date picker passes true after storing a date.
		this.owner.renderFront(false);
	}
}
