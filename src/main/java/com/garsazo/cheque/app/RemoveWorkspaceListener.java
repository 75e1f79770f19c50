/*
 * Unregisters the workspace selected in the panel and refuses when it is the current one. An
 * option dialog lets the user either just drop the entry or also delete its content. In the second
 * case a fixed set of subdirectories and files inside the location is removed, then the location
 * itself. Either way the entry is removed from MainLauncher.workspace by the panel's selected
 * index, and the registry is saved and the list reloaded.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;

final class RemoveWorkspaceListener implements ActionListener {
    private WorkspacePanel owner;

    RemoveWorkspaceListener(WorkspacePanel workspacePanel) {
        this.owner = workspacePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The current workspace is identified by name only; it is in use, so it is never removed
        // and only a message is shown.
        if (this.owner.controller.selected != null && this.owner.controller.selected.getName().equals(MainLauncher.workspace.getCurrentName())) {
            String[] message = new String[1];
            message[0] = this.owner.controller.localizer.getString2("workspaceFrame.workspaceUsing");
            ChequeRecord.showDialog(this.owner.parentFrame, String.valueOf(this.owner.controller.localizer.getString2("workspaceFrame.remove")) + " - " + this.owner.controller.selected.getName(), this.owner.controller.localizer.getString2("workspaceFrame.remove"), message);
            return;
        }
        // With nothing selected the click does nothing.
        if (this.owner.controller.selected != null) {
            OptionDialog optionDialog = new OptionDialog(this.owner.parentFrame, this.owner.controller.localizer, this.owner.controller.localizer.getString2("workspaceFrame.confirmDelete"), String.valueOf(this.owner.controller.localizer.getString2("workspaceFrame.remove")) + " - " + this.owner.controller.selected.getName(), this.owner.controller.localizer.getString2("workspaceFrame.deleteOnly"), this.owner.controller.localizer.getString2("workspaceFrame.deleteContent"));
            optionDialog.enableDelete();
            if (optionDialog.show() == 0) {
                // Choice 2 deletes files on disk; any other choice only unregisters the entry and
                // leaves the directory untouched.
                if (optionDialog.getRadioChoice() == 2) {
                    // The wait cursor covers the deletions and is reset on the shared path below.
                    this.owner.controller.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    // Only these named entries are deleted. Any other file left in the location
                    // keeps the final File.delete from removing the directory, and its false
                    // result is ignored.
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "db"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "Folder"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "log"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "font"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "logging"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "Report"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "resource"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "source"));
                    ChequeBook.deleteDirectory(new File(this.owner.controller.selected.getLocation(), "temp"));
                    new File(this.owner.controller.selected.getLocation(), "Disclaimer.txt").delete();
                    new File(this.owner.controller.selected.getLocation(), "license.properties").delete();
                    new File(this.owner.controller.selected.getLocation(), "Readme.txt").delete();
                    new File(this.owner.controller.selected.getLocation()).delete();
                }
                // This runs on both branches and is harmless when the cursor was never changed.
                this.owner.controller.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Removal goes by index, so selectedIndex must still match the controller's
                // selected workspace.
                MainLauncher.workspace.getWorkspaces().remove(this.owner.selectedIndex);
                MainLauncher.workspace.save();
                this.owner.reloadList();
            }
        }
    }
}
