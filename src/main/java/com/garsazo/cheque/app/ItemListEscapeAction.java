package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles escape action for the item dialog box
 */
final class ItemListEscapeAction extends AbstractAction {
	
	// instance fields
	private ItemListDialog dialog;
	
	
	ItemListEscapeAction(ItemListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	
	/**
	 * Escape saves the window size before disposing, the same as the Close button.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}

}
