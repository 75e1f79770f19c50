/*
 * Copies the owner's alteredBox state into the cheque's payable-on-date-only flag on each toggle,
 * then calls the owner's saveAsync with both arguments false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionCListener implements ActionListener {

	private ChequeFrame owner;

	OptionCListener(ChequeFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.alteredBox.isSelected()) {
			this.owner.cheque.setPayableOnDateOnly(true);
		} else {
			this.owner.cheque.setPayableOnDateOnly(false);
		}
		this.owner.saveAsync(false, false);
	}
}
