/*
 * Disposes the item list dialog when the action fires. It behaves the same as
 * ItemListManageCloseListener, so both ways of closing end the dialog identically.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ItemListManageEscapeAction extends AbstractAction {

	private ItemListDialog parent;
	
	ItemListManageEscapeAction( ItemListDialog parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		this.parent.dispose();
	}
	
}// ItemListManageEscapeAction
