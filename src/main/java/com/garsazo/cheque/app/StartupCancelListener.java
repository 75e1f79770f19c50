/*
 * Disposes the startup dialog when the cancel control fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupCancelListener implements ActionListener {
	private StartupDialog dialog;

	StartupCancelListener(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.dispose();
	}
}
