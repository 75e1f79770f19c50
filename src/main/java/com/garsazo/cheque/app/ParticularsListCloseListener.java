/*
 * Close button for the management-mode chooser: it only disposes the dialog and never sets
 * confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularsListCloseListener implements ActionListener {
	private ParticularsChooser dialog;

	ParticularsListCloseListener(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {  
		dialog.dispose();
	}	
}
