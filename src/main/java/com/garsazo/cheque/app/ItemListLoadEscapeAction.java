/*
 * Escape handler for the list dialog in load mode: its one action disposes the dialog passed to
 * the constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Load-mode Escape disposes without touching confirmed.
 */
final class ItemListLoadEscapeAction extends AbstractAction {

	private ItemListDialog parent;
	
	ItemListLoadEscapeAction( ItemListDialog parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		this.parent.dispose();
	}
	
}// ItemListLoadEscapeAction
