/*
 * Copies the list's current selection into the controller's selected workspace and the panel's
 * selectedIndex, which the edit and remove listeners read.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Workspace;

final class WorkspaceSelectionListener implements ListSelectionListener {
    private WorkspacePanel owner;

    WorkspaceSelectionListener(WorkspacePanel workspacePanel) {
        this.owner = workspacePanel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        // With nothing selected this stores null and index -1.
        this.owner.controller.selected = (Workspace) this.owner.workspaceList.getSelectedValue();
        this.owner.selectedIndex = this.owner.workspaceList.getSelectedIndex();
    }
}
