package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Does the same as ParticularsCloseListener, but as an Action that can be bound to a key.
 */
final class ParticularsCloseAction extends AbstractAction {

	private ParticularsEditDialog dialog;

	/**
	 * Creates a new instance
	 * @param parent the parent {@link ParticularsEditDialog}
	 */
	ParticularsCloseAction(ParticularsEditDialog parent) {
		super();
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The size is stored first, then the dialog is disposed unsaved.
		dialog.saveWindowSize();
		dialog.dispose();
		dialog.saved = false;
		return;
	}
}
