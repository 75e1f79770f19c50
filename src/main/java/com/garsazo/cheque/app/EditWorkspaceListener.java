/*
 * Renames the workspace selected in the panel. A dialog collects the new name, which is checked
 * case-insensitively against every registered workspace, and then the registry in
 * MainLauncher.workspace is updated and saved. When the renamed workspace is the current one, the
 * current name and the main frame follow the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeRecord;

final class EditWorkspaceListener implements ActionListener {
    private WorkspacePanel owner;

    EditWorkspaceListener(WorkspacePanel workspacePanel) {
        this.owner = workspacePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (this.owner.controller.selected == null) {
            return;
        }
        EditWorkspaceDialog editWorkspaceDialog = new EditWorkspaceDialog(this.owner.controller, this.owner.parentFrame, this.owner.controller.localizer, this.owner.controller.selected);
        editWorkspaceDialog.build();
        if (!editWorkspaceDialog.isConfirmed()) {
            return;
        }
        Iterator<Workspace> iterator = MainLauncher.workspace.getWorkspaces().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Workspace next = iterator.next();
            // The selected workspace is compared with itself as well, so keeping its name or
            // changing only its case (for example "Main" to "main") is rejected as a duplicate.
            if (next.getName().equalsIgnoreCase(editWorkspaceDialog.getWorkspaceName())) {
                String[] strArr = new String[1];
                strArr[0] = this.owner.controller.localizer.getString2("workspaceFrame.duplicateName");
                ChequeRecord.showDialog(this.owner.parentFrame, this.owner.controller.localizer.getString2("workspaceFrame.workspace"), this.owner.controller.localizer.getString2("workspaceFrame.workspace"), strArr);
                return;
            }
        }
        // This is captured before setName, because after the rename the old name can no longer be
        // matched against the current name.
        boolean equals = this.owner.controller.selected.getName().equals(MainLauncher.workspace.getCurrentName());
        this.owner.controller.selected.setName(editWorkspaceDialog.getWorkspaceName());
        // The renamed object is written back at the panel's selected index, which must still point
        // at the controller's selection.
        MainLauncher.workspace.getWorkspaces().set(this.owner.selectedIndex, this.owner.controller.selected);
        if (equals) {
            MainLauncher.workspace.setCurrentName(editWorkspaceDialog.getWorkspaceName());
        }
        MainLauncher.workspace.save();
        this.owner.reloadList();
        // The refresh comes after save and reload, so the main frame sees the new current name.
        if (equals) {
            ((MainFrame) this.owner.parentFrame).refresh();
        }
    }
}
