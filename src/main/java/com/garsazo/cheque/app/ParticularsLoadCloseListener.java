/*
 * Close button for the chooser's first load-mode constructor: disposes it without setting
 * confirmed, so the caller sees no choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularsLoadCloseListener implements ActionListener {
	private ParticularsChooser dialog;
	
	ParticularsLoadCloseListener(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {  
		dialog.dispose();
	}	
}
