package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action that cancels the {@link ItemEditDialog}
 * 
 * @see AbstractAction
 */
final class CancelAction2 extends AbstractAction {
	
	/** The parent */
	private ItemEditDialog parent;
	
	/**
	 * Class constructor
	 * 
	 * @param parent the {@link ItemEditDialog}
	 */
	CancelAction2(final ItemEditDialog parent) {
		super();
		this.parent = parent;
	}

	@Override
  	public final void actionPerformed(ActionEvent event) {
		// The dialog is marked unsaved before it is disposed, so a caller reading isSaved
		// afterwards discards the edit.
		parent.setSaved(false);
		parent.dispose();
  	}
	
}
