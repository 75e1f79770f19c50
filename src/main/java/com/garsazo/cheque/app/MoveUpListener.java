package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Used to reorder sequence of particulars to print
 * in the Payment Voucher.
 *
 */
final class MoveUpListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	MoveUpListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * Does nothing on row 0 or a negative selectedRow. Otherwise the selection follows the row one
	 * place up.
	 */
	public final void actionPerformed (ActionEvent e) {
		if (layout.frame.selectedRow > 0) {
			layout.frame.lineItemModel.moveUp(layout.frame.selectedRow);
			layout.frame.lineItemTable.setRowSelectionInterval(layout.frame.selectedRow - 1, layout.frame.selectedRow - 1);
		}
	}	
}
