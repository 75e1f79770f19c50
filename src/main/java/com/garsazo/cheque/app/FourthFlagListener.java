/*
 * Copies the S option check box state into the cheque's payable-on-date-only flag, true when
 * checked and false otherwise, then refreshes the batch dialog's summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthFlagListener implements ActionListener {
	private BatchChequeDialog owner;

	FourthFlagListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (owner.optionCheckBoxS.isSelected()) {
			owner.cheque.setPayableOnDateOnly(true);
		} else {
			owner.cheque.setPayableOnDateOnly(false);
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
