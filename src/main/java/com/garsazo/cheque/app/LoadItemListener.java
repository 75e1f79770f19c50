/*
 * Opens an ItemListDialog over the voucher frame, passing the frame, its messages and true, and
 * calls isLoaded once showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the item list dialog to load an item.
 */
final class LoadItemListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	LoadItemListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	public final void actionPerformed (ActionEvent e) {
		ItemListDialog itemDialog = new ItemListDialog (layout.frame, layout.frame.messages, true);
		itemDialog.showDialog();
		itemDialog.isLoaded();
	}
}
