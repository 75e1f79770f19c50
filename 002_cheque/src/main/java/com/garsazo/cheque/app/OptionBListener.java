/*
 * Copies the owner's payeeOnlyBox state into the cheque's non-negotiable flag on each toggle, then
 * calls the owner's saveAsync with both arguments false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionBListener implements ActionListener {

	private ChequeFrame owner;

	OptionBListener(ChequeFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.payeeOnlyBox.isSelected()) {
			this.owner.cheque.setNonNegotiable(true);
		} else {
			this.owner.cheque.setNonNegotiable(false);
		}
		this.owner.saveAsync(false, false);
	}
}
