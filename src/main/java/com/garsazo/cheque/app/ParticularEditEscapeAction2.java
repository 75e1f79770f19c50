/*
 * Escape key action bound by the edit dialog's second constructor; it clears confirmed and then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularEditEscapeAction2 extends AbstractAction {
	private ParticularEditDialog dialog;
	
	ParticularEditEscapeAction2(ParticularEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) { 
		dialog.confirmed = false;
		dialog.dispose(); 
	}
}
