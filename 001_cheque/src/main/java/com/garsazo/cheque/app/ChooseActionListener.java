/*
 * Passes the payee rows picked in PayeeListDialog back to the window that opened it, choosing the
 * target by the dialog's context string.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseActionListener implements ActionListener {

	private PayeeListDialog frame;

	ChooseActionListener(PayeeListDialog frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing happens without a selection, and every branch except group_chq uses only the
		// first selected row.
		if ((this.frame.selectedCheques != null)
				&& (this.frame.selectedCheques.length > 0)) {
			if (this.frame.context.equals("chq")) {
				((ChequeFrame2) this.frame.owner)
						.setPayee(this.frame.selectedCheques[0].getPayee());
				this.frame.dispose();
				return;
			}
			// group_chq sends every selected payee to the batch dialog and leaves the list open,
			// so more can be added.
			if (this.frame.context.equals("group_chq")) {
				for (int i = 0; i < this.frame.selectedCheques.length; i++) {
					((BatchChequeDialog) this.frame.ownerDialog)
							.addPayee(this.frame.selectedCheques[i].getPayee());
				}
				return;
			}
			if (this.frame.context.equals("pyr")) {
				((ReportFrame) this.frame.owner)
						.setPath(this.frame.selectedCheques[0].getPayee());

				this.frame.dispose();
				return;
			}
			// pav copies the three address lines into the voucher frame's fields instead of the
			// payee name.
			if (this.frame.context.equals("pav")) {
				((PaymentVoucherFrame) this.frame.owner)
						.addressLine1Field
						.setText(this.frame.selectedCheques[0].getAddress1());
				((PaymentVoucherFrame) this.frame.owner)
						.addressLine2Field
						.setText(this.frame.selectedCheques[0].getAddress2());
				((PaymentVoucherFrame) this.frame.owner)
						.addressLine3Field
						.setText(this.frame.selectedCheques[0].getAddress3());

				this.frame.dispose();
				return;
			}
			if (this.frame.context.equals("remarks")) {
				((ChequeFrame2) this.frame.owner)
						.setBackText(this.frame.selectedCheques[0].getRemarks());
				this.frame.dispose();
			}
		}
	}

}
