/*
 * Keeps the cheque's first-payee-only flag equal to the owner's chequeStatusBox on each action,
 * then calls renderFront(false).
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies nonNegotiableBox into setFirstPayeeOnly, then saves with both flags false.
 */
final class OptionDListener implements ActionListener {

	private ChequeEditor owner;

	OptionDListener(ChequeEditor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Both branches write the flag, so clearing the box turns it back off rather than leaving
		// it set.
		if (this.owner.chequeStatusBox.isSelected()) {
			this.owner.cheque.setFirstPayeeOnly(true);
		} else {
			this.owner.cheque.setFirstPayeeOnly(false);
		}
		this.owner.renderFront(false);
	}
}
