/*
 * Close button for the chooser built by the byte constructor: disposes it without setting
 * confirmed, so isConfirmed stays false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularsBufferedCloseListener implements ActionListener {
	private ParticularsChooser dialog;

	ParticularsBufferedCloseListener(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {  
		dialog.dispose();
	}	
}
