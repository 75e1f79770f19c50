/*
 * Forwards the save control to the dialog's saveSelection; the listener keeps no state of its own.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupSaveListener implements ActionListener {
	private StartupDialog dialog;

	StartupSaveListener(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.saveSelection();
	}
}
