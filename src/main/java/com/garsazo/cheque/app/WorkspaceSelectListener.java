/*
 * Stores the name of the workspace now selected in the combo as the startup choice. Reading
 * getSelectedItem instead of the event's item means the deselect and select events of one change
 * both leave the new name.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Workspace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class WorkspaceSelectListener implements ItemListener {
	private StartupDialog dialog;

	WorkspaceSelectListener(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent ievt) {
		Workspace op = (Workspace) this.dialog.workspaceCombo.getSelectedItem();
		this.dialog.startupWorkspace = op.getName();
	}
}
