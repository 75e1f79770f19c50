/*
 * Moves the selected line item one row down in the table model and moves the table selection with
 * it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Used to reorder sequence of particulars to print
 * in the Payment Voucher.
 *
 */
final class MoveDownListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	MoveDownListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}

	public final void actionPerformed (ActionEvent e) {
		// This needs a selection and a row below it. With 3 rows, selectedRow 1 moves to 2, while
		// selectedRow 2 (the last row) or -1 (no selection) does nothing.
		if (layout.frame.selectedRow >= 0 && layout.frame.selectedRow < (layout.frame.lineItemModel.getRows().size() -1)) {
			layout.frame.lineItemModel.moveDown(layout.frame.selectedRow);
			layout.frame.lineItemTable.setRowSelectionInterval(layout.frame.selectedRow + 1, layout.frame.selectedRow + 1);
		}			
	}	
}
