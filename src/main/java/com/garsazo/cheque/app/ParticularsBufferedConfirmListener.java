/*
 * Load button for the byte-constructor chooser: does nothing while selectedPayees is still null;
 * otherwise it marks the chooser confirmed and then closes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularsBufferedConfirmListener implements ActionListener {
	private ParticularsChooser dialog;
	
	ParticularsBufferedConfirmListener(ParticularsChooser dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		if (dialog.selectedPayees == null) 
			return;
		dialog.confirmed = true;	
		dialog.dispose();
	}
}
