/*
 * Copies the owner's bearerBox state into the cheque's bearer flag on each toggle, then calls the
 * owner's saveAsync with both arguments false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionAListener implements ActionListener {

	private ChequeFrame owner;

	OptionAListener(ChequeFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.bearerBox.isSelected()) {
			this.owner.cheque.setBearer(true);
		} else {
			this.owner.cheque.setBearer(false);
		}
		this.owner.saveAsync(false, false);
	}
}
