/*
 * Start-button handler for the dialog's normal mode. After the user confirms, it copies
 * license.properties into the selected workspace and records that workspace as current in
 * MainLauncher.workspace. It then saves, closes the dialog and starts a new MainLauncher with an
 * empty argument array for that workspace.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;

final class StartWorkspaceListener implements ActionListener {
    private WorkspaceDialog2 dialog;

    StartWorkspaceListener(WorkspaceDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (this.dialog.selected == null) {
            return;
        }
        // Any answer other than 0 cancels the start.
        if (new OptionDialog(this.dialog.frame, this.dialog.bundle, String.valueOf(this.dialog.bundle.getString2("workspaceFrame.startWorkspaceConfirm1")) + this.dialog.selected.getName() + this.dialog.bundle.getString2("workspaceFrame.startWorkspaceConfirm2"), this.dialog.bundle.getString2("workspaceFrame.confirmation")).show() != 0) {
            return;
        }
        try {
            // The license copy comes first, so if it throws, the current workspace is left
            // unchanged and the dialog stays open. Every failure in this block is only printed.
            ChequeBook.copyFile(new File(DbPatch.resolvePath("license.properties")), new File(this.dialog.selected.getLocation(), "license.properties"));
            MainLauncher.workspace.setCurrentName(this.dialog.selected.getName());
            MainLauncher.workspace.setCurrentLocation(this.dialog.selected.getLocation());
            MainLauncher.workspace.save();
            this.dialog.dispose();
            new MainLauncher().startWithArgs(new String[0], this.dialog.selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
