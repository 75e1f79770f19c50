/*
 * Copies the owner's crossedBox state into the cheque's crossed flag on each toggle, then redraws
 * the cheque front with renderFront(false).
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TodayOptionListener implements ActionListener {

	private ChequeEditor owner;

	TodayOptionListener(ChequeEditor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.crossedBox.isSelected()) {
			this.owner.cheque.setCrossed(true);
		} else {
			this.owner.cheque.setCrossed(false);
		}
		this.owner.renderFront(false);
	}
}
