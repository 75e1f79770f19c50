/*
 * Item listener on the startup workspace combo that copies the selected Workspace's key into
 * startupSetting. It runs for both deselect and select events and reads the current selection each
 * time.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.garsazo.cheque.report.Workspace;

final class StartupWorkspaceListener implements ItemListener {
	
	private StartupPreferencesDialog owner;

	StartupWorkspaceListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
    public final void itemStateChanged(ItemEvent e)
    {
    	Workspace workspace = (Workspace)owner.workspaceCombo.getSelectedItem();
    	owner.startupSetting = workspace.getKey();
    }
}
