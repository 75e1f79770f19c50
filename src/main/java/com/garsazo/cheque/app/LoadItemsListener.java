/*
 * Handles the load button. When the dialog holds items, it marks the dialog loaded and appends a
 * new line item, named after the first item, to the owner's line item model. The owner must be a
 * PaymentVoucherFrame for the cast to succeed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.LineItem;

final class LoadItemsListener implements ActionListener {
	LoadItemsListener(ItemListDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		if (dialog.items == null) {
			return;
		}
		dialog.loaded = true;
		LineItem item = new LineItem();
		item.setDescription(dialog.items[0].getName());
		((PaymentVoucherFrame) dialog.owner).lineItemModel.addItem(item);
	}

	private ItemListDialog dialog;

}
