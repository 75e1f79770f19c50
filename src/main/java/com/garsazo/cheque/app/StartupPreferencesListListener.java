/*
 * Radio handler for the second startup option; it stores WorkspaceConfig.listMarker as the startup
 * setting and disables the workspace combo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.WorkspaceConfig;

final class StartupPreferencesListListener implements ActionListener {
	private StartupPreferencesDialog owner;

	StartupPreferencesListListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
	public void actionPerformed(ActionEvent e) {
		owner.startupSetting = WorkspaceConfig.listMarker;
		owner.workspaceCombo.setEnabled(false);
	}
}
