package com.garsazo.cheque.app;

import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.ui.ChequeUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the rows and loads the particulars of the
 * payment into the selected row.
 *
 */
final class LoadParticularsListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	LoadParticularsListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * Every row is cleared first. The particulars (previousNotes) and original amount, formatted with
	 * the voucher's number format, are then written into the row at selectedRow.
	 */
	public final void actionPerformed (ActionEvent e) {	
		layout.frame.lineItemModel.clearRows();
		LineItem item = new LineItem();
		item.setDescription (layout.frame.previousNotes);
		item.setPrice (ChequeUtils.formatNumber (layout.frame.originalAmount, layout.frame.voucher.getNumberFormat()));
		layout.frame.lineItemModel.setRow (layout.frame.selectedRow, item);
	}
}
