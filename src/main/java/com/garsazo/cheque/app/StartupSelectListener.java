/*
 * Switches to choosing a named workspace: startupWorkspace is emptied and the combo enabled, and
 * the combo's listener then stores the chosen name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupSelectListener implements ActionListener {
	private StartupDialog dialog;

	StartupSelectListener(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.startupWorkspace = "";
		this.dialog.workspaceCombo.setEnabled(true);
	}
}
