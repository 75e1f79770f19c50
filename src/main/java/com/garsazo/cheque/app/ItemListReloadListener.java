/*
 * Calls reload on the parent item list view whenever its button fires, and changes no selection
 * field of the view itself.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemListReloadListener implements ActionListener {
	
	private ItemListPanelView parent;
	
	ItemListReloadListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		this.parent.reload();
	}
	
}// ItemListReloadListener
