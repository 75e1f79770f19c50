package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DefaultValues;

final class StartupLastListener implements ActionListener {
	private StartupPreferencesDialog owner;

	StartupLastListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
	/**
	 * Opens the last workspace at startup; the combo is disabled since no workspace is picked.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.startupSetting = DefaultValues.STARTUP_LAST;
		owner.workspaceCombo.setEnabled(false);
	}
}
