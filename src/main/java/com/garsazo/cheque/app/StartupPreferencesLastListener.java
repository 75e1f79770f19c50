/*
 * Radio handler for the first startup option; it sets startupSetting to
 * WorkspaceConfig.currentMarker and disables the workspace combo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.WorkspaceConfig;

final class StartupPreferencesLastListener implements ActionListener {
	private StartupPreferencesDialog owner;

	StartupPreferencesLastListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
	public void actionPerformed(ActionEvent e) {
		owner.startupSetting = WorkspaceConfig.currentMarker;
		owner.workspaceCombo.setEnabled(false);
	}
}
