/*
 * Starts editing the selected line items cell and then moves focus on from the table.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CommitCellEditAction extends AbstractAction {
	private PaymentVoucherFrame owner;

	CommitCellEditAction(PaymentVoucherFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ae) {
		int r = owner.lineItemTable.getSelectedRow();
		int c = owner.lineItemTable.getSelectedColumn();

		// With no selection the index is -1, so editing falls back to row 0 or column 0.
		r = (r >= 0) ? r : 0;
		c = (c >= 0) ? c : 0;

		owner.lineItemTable.editCellAt(r, c);
		owner.lineItemTable.transferFocus();
	}
}
