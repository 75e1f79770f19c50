/*
 * Replaces the table row at the frame's selectedRow with a new empty LineItem, so the row keeps
 * its place in the list but its contents are blanked.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.LineItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the selected row in the table.
 *
 */
final class ClearEntryListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	ClearEntryListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}

	public final void actionPerformed (ActionEvent e) {
		layout.frame.lineItemModel.setRow (layout.frame.selectedRow, new LineItem());
	}
}
