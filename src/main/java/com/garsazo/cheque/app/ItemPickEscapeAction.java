package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles escape action for the item picker dialog
 */
final class ItemPickEscapeAction extends AbstractAction {
	
	// instance fields
	private ItemListDialog dialog;
	
	
	ItemPickEscapeAction(ItemListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	
	/**
	 * Escape in picker mode also saves the size, then closes without loading anything.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}

}
