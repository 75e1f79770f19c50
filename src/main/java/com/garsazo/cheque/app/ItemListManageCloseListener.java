/*
 * Closes the item list dialog by disposing it when its button fires. Nothing is saved and no
 * confirmation is asked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemListManageCloseListener implements ActionListener {

	private ItemListDialog parent;
	
	ItemListManageCloseListener( ItemListDialog parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		this.parent.dispose();
	}
	
}// ItemListManageCloseListener
