/*
 * Escape key action for the edit dialog: clears confirmed and disposes it, matching the Cancel
 * button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularEditEscapeAction extends AbstractAction {
	private ParticularEditDialog dialog;
	
	ParticularEditEscapeAction(ParticularEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) { 
		dialog.confirmed = false;
		dialog.dispose(); 
	}
}
