package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.LineItem;

/**
 * Handles action events for loading an item into
 * an issue report 
 */
final class LoadToDocListener implements ActionListener {
	
	// instance fields
	private ItemListDialog dialog;
	
	
	LoadToDocListener(ItemListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Does nothing until items holds a selection.
		if (this.dialog.items == null) {
			// none
			return;
		}
		// Only the first selected item is added. The frame must be a PaymentVoucherFrame or the
		// cast throws, and the dialog stays open after loading.
		this.dialog.loaded = true;
		LineItem itemEntry = new LineItem();
		itemEntry.setDescription(
				this.dialog.items[0].getName());
		((PaymentVoucherFrame) this.dialog.owner).lineItemModel.addItem(
				itemEntry);
	}

}
