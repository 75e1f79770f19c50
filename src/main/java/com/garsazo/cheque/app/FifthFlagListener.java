/*
 * Copies the R option check box state into the cheque's first-payee-only flag, true when checked
 * and false otherwise, then refreshes the batch dialog's summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FifthFlagListener implements ActionListener {
	private BatchChequeDialog owner;

	FifthFlagListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (owner.optionCheckBoxR.isSelected()) {
			owner.cheque.setFirstPayeeOnly(true);
		} else {
			owner.cheque.setFirstPayeeOnly(false);
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
