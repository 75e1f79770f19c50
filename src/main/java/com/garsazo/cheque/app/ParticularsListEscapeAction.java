/*
 * Escape action bound by the chooser's first constructor; it disposes the dialog without changing
 * confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularsListEscapeAction extends AbstractAction {
	private ParticularsChooser dialog;
	
	ParticularsListEscapeAction(ParticularsChooser dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) { 
		dialog.dispose(); 
	}
}
