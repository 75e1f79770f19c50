/*
 * Escape-key action of the boolean picker dialog, matching its Close button: it stores the size,
 * then disposes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectionEscapeAction extends AbstractAction {
	private ParticularsListDialog owner;

	SelectionEscapeAction(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
	}
}
