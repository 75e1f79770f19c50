/*
 * Load button handler for the first load-mode constructor: ignores clicks until selectedPayees is
 * non-null, then sets confirmed and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularsLoadConfirmListener implements ActionListener {
	private ParticularsChooser dialog;
	
	ParticularsLoadConfirmListener(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		if (dialog.selectedPayees == null) 
			return;
		dialog.confirmed = true;
		dialog.dispose();
	}	
}
