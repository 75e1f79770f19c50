package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds the parent's list from the database on each action.
 */
final class ReloadListener implements ActionListener {
	
	private ItemListPanelView parent;
	
	ReloadListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		this.parent.reload();
	}
	
}// ReloadListener
