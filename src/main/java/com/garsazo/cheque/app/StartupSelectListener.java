package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupSelectListener implements ActionListener {
	private StartupDialog d;

	StartupSelectListener(StartupDialog d) {
		this.d = d;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Stays empty until a workspace is picked in the combo; saving before that stores the
		// empty string.
		this.d.startupWorkspace = "";
		this.d.workspaceCombo.setEnabled(true);
	}
}
