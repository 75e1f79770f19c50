package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles action events for closing the item list
 * dialog box
 */
final class ItemListCloseListener implements ActionListener {
	
	// instance fields
	private ItemListDialog dialog;
	
	
	ItemListCloseListener(ItemListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	
	/**
	 * Saves the window size first so the next opening restores it, then closes the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}

}
