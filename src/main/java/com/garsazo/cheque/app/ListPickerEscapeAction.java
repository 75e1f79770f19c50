/*
 * Escape-key action of the marker picker dialog, matching its Close button: it stores a changed
 * size, then disposes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ListPickerEscapeAction extends AbstractAction {
	private ParticularsListDialog owner;

	ListPickerEscapeAction(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
	}
}
