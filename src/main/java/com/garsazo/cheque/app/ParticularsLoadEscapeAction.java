/*
 * Escape binding for the first load-mode constructor; it disposes the dialog and leaves confirmed
 * false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularsLoadEscapeAction extends AbstractAction {
	private ParticularsChooser dialog;
	
	ParticularsLoadEscapeAction(ParticularsChooser dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) { 
		dialog.dispose();
	}
}
