/*
 * Copies the crossed check box state into the cheque's crossed flag, true when checked and false
 * otherwise, then refreshes the batch dialog's summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryFlagListener implements ActionListener {
	private BatchChequeDialog owner;

	PrimaryFlagListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (owner.crossedCheckBox.isSelected()) {
			owner.cheque.setCrossed(true);
		} else {
			owner.cheque.setCrossed(false);
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
