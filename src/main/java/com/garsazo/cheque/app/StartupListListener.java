package com.garsazo.cheque.app;

import com.garsazo.cheque.report.WorkspaceConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupListListener implements ActionListener {
	private StartupDialog d;

	StartupListListener(StartupDialog d) {
		this.d = d;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The marker replaces any workspace name, and the combo is disabled because its value no
		// longer applies.
		this.d.startupWorkspace = WorkspaceConfig.listMarker;
		this.d.workspaceCombo.setEnabled(false);
	}
}
