/*
 * Cancel button handler wired by the edit dialog's second constructor; like the first, it closes
 * the dialog and clears confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParticularEditCancelListener2 implements ActionListener {
	private ParticularEditDialog dialog;

	ParticularEditCancelListener2(ParticularEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.confirmed = false;
	}	
}
