/*
 * Copies the bearer check box state into the cheque's bearer flag, true when checked and false
 * otherwise, then refreshes the batch dialog's summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryFlagListener implements ActionListener {
	private BatchChequeDialog owner;

	SecondaryFlagListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (owner.bearerCheckBox.isSelected()) {
			owner.cheque.setBearer(true);
		} else {
			owner.cheque.setBearer(false);
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
