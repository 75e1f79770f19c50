/*
 * Radio handler for the fixed-workspace option: it clears startupSetting and enables the combo,
 * which sets a key only when its selection changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupPreferencesSelectListener implements ActionListener {
	private StartupPreferencesDialog owner;

	StartupPreferencesSelectListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
	public void actionPerformed(ActionEvent e) {
		owner.startupSetting = "";
		owner.workspaceCombo.setEnabled(true);
	}
}
