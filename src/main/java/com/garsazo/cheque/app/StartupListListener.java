/*
 * Sets the startup choice to WorkspaceConfig's list marker and disables the workspace combo, so
 * the user cannot pick a name that would replace it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.WorkspaceConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupListListener implements ActionListener {
	private StartupDialog dialog;

	StartupListListener(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.startupWorkspace = WorkspaceConfig.listMarker;
		this.dialog.workspaceCombo.setEnabled(false);
	}
}
