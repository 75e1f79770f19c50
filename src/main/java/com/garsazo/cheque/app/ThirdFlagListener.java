/*
 * Copies the P option check box state into the cheque's non-negotiable flag, true when checked and
 * false otherwise, then refreshes the batch dialog's summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdFlagListener implements ActionListener {
	private BatchChequeDialog owner;

	ThirdFlagListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (owner.optionCheckBoxP.isSelected()) {
			owner.cheque.setNonNegotiable(true);
		} else {
			owner.cheque.setNonNegotiable(false);
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
