/*
 * Escape binding for the byte-constructor chooser; it only disposes the dialog, so confirmed stays
 * false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularsBufferedEscapeAction extends AbstractAction {
	private ParticularsChooser dialog;
	
	ParticularsBufferedEscapeAction(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) { 
		dialog.dispose(); 
	}
}
