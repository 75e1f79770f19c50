/*
 * Escape-key action of the plain list dialog; it does the same as Close, storing a changed size
 * and disposing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ListEscapeAction extends AbstractAction {
	private ParticularsListDialog owner;

	ListEscapeAction(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
	}
}
