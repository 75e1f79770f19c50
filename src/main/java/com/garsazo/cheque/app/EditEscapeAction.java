/*
 * Escape-key action of the first edit-dialog constructor; like Cancel, it stores the size,
 * disposes the dialog and clears saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditEscapeAction extends AbstractAction {
	private ParticularsEditDialog owner;

	EditEscapeAction(ParticularsEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
		owner.saved = false;
	}
}
