package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DefaultValues;

final class StartupListListener implements ActionListener {
	private StartupPreferencesDialog owner;

	StartupListListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
	/**
	 * Shows the workspace list at startup; the combo is disabled since no single workspace
	 * applies.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.startupSetting = DefaultValues.STARTUP_LIST;
		owner.workspaceCombo.setEnabled(false);
	}
}
