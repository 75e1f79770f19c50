package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles action events for closing the item picker dialog
 */
final class ItemPickCloseListener implements ActionListener {
	
	// instance fields
	private ItemListDialog dialog;
	
	
	ItemPickCloseListener(ItemListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	
	/**
	 * Closing the picker saves the size; the accepted flag keeps whatever an earlier load set.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}

}
