package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prompts the user with an option dialog for confirmation,
 * then clears all rows from the list.
 *
 */
final class ClearAllListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	ClearAllListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * Rows are cleared only when the dialog returns option 0. Any other return value keeps them.
	 */
	public final void actionPerformed (ActionEvent e) {
		OptionDialog dialog = new OptionDialog (layout.frame,
						layout.frame.messages,
						layout.frame.messages.getMessage("paymentVoucherFrame.clearAllEntries"),
						layout.frame.messages.getMessage("paymentVoucherFrame.confirmation"));
						
		int option = dialog.showDialog();
		if (option == 0) {
			layout.frame.lineItemModel.clearRows();
		}
	}
}
