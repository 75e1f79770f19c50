/*
 * Creates and registers a new workspace from the new-workspace dialog. After the user confirms,
 * the chosen location and name are each checked case-insensitively against every registered
 * workspace. The directory is then filled in one of three ways: copied from the bundled data tree,
 * attached as an existing workspace after a layout check, or handed to a CopyWorkspaceThread under
 * a modal dialog. The workspace is then appended to MainLauncher.workspace, saved and shown in the
 * panel's list, and an IOException is printed and shown in a message dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JDialog;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

final class NewWorkspaceListener implements ActionListener {
    WorkspacePanel owner;

    NewWorkspaceListener(WorkspacePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        NewWorkspaceDialog newWorkspaceDialog = new NewWorkspaceDialog(this.owner.controller, this.owner.parentFrame, this.owner.controller.localizer);
        newWorkspaceDialog.build();
        if (!newWorkspaceDialog.isConfirmed()) {
            return;
        }
        Iterator<Workspace> iterator = MainLauncher.workspace.getWorkspaces().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Workspace next = iterator.next();
            // Location is checked before name for each entry, so an entry that clashes on both
            // reports the duplicate location; the scan stops at the first clash and nothing is
            // created.
            if (next.getLocation().equalsIgnoreCase(newWorkspaceDialog.getWorkspaceLocation())) {
                String[] messageLines = new String[1];
                messageLines[0] = this.owner.controller.localizer.getString2("workspaceFrame.duplicateLocation");
                ChequeRecord.showDialog(this.owner.parentFrame, this.owner.controller.localizer.getString2("workspaceFrame.workspace"), this.owner.controller.localizer.getString2("workspaceFrame.workspace"), messageLines);
                return;
            }
            if (next.getName().equalsIgnoreCase(newWorkspaceDialog.getWorkspaceName())) {
                String[] messageLines = new String[1];
                messageLines[0] = this.owner.controller.localizer.getString2("workspaceFrame.duplicateName");
                ChequeRecord.showDialog(this.owner.parentFrame, this.owner.controller.localizer.getString2("workspaceFrame.workspace"), this.owner.controller.localizer.getString2("workspaceFrame.workspace"), messageLines);
                return;
            }
        }
        try {
            Workspace workspace = new Workspace();
            workspace.setName(newWorkspaceDialog.getWorkspaceName());
            workspace.setLocation(newWorkspaceDialog.getWorkspaceLocation());
            if (newWorkspaceDialog.isClean()) {
                // The clean template is the "data" path resolved by DbPatch, except on macOS,
                // where it is taken from the resources directory instead.
                File dataDir = new File(DbPatch.resolvePath("data"));
                if (ChequeUtils.isMac()) {
                    dataDir = new File(DbPatch.getResourcesDir(), "data");
                }
                ChequeBook.copyTree(dataDir, new File(workspace.getLocation()));
            } else if (newWorkspaceDialog.isConnect()) {
                // Connect mode attaches an existing folder, which must already hold a db directory
                // containing cheque.script and cheque.properties.
                boolean valid = true;
                File root = new File(workspace.getLocation());
                File dbDir = new File(root, "db");
                File scriptFile = new File(dbDir, "cheque.script");
                File propertiesFile = new File(dbDir, "cheque.properties");
                File folderDir = new File(root, "Folder");
                File reportDir = new File(root, "Report");
                File sourceDir = new File(root, "source");
                // Folder, Report and source are created before the check, so their absence alone
                // never rejects a location. Because mkdirs also creates missing parents, a
                // location that does not exist is created on disk here and then still rejected for
                // lacking db.
                if (!folderDir.exists()) {
                    folderDir.mkdirs();
                }
                if (!reportDir.exists()) {
                    reportDir.mkdirs();
                }
                if (!sourceDir.exists()) {
                    sourceDir.mkdirs();
                }
                if (!root.exists() || !dbDir.exists() || !scriptFile.exists() || !propertiesFile.exists() || !folderDir.exists() || !reportDir.exists() || !sourceDir.exists()) {
                    valid = false;
                }
                if (!valid) {
                    String[] messageLines = new String[1];
                    messageLines[0] = this.owner.controller.localizer.getString2("workspaceFrame.wsNotCorrect");
                    ChequeRecord.showDialog(this.owner.parentFrame, this.owner.controller.localizer.getString2("workspaceFrame.workspace"), this.owner.controller.localizer.getString2("workspaceFrame.workspace"), messageLines);
                    // A rejected location returns before anything is added to the registry.
                    return;
                }
            } else {
                // start does not block, so the workspace is registered below without waiting for
                // the thread to finish.
                JDialog copyDialog = new JDialog(this.owner.controller, true);
                new CopyWorkspaceThread(this, copyDialog, newWorkspaceDialog, workspace).start();
            }
            // A shortcut is made only on Windows and only when requested. The characters \ / : * ?
            // " < > | are stripped from the name, so "A/B:C" becomes "ABC".
            if (ChequeUtils.isWindows() && newWorkspaceDialog.isCreateShortcut()) {
                PdfUtils.createDesktopShortcut(newWorkspaceDialog.getWorkspaceName().replaceAll("[\\\\/:*?\"<>|]", ""), newWorkspaceDialog.getWorkspaceLocation());
            }
            // All three modes reach this point unless the connect check failed.
            MainLauncher.workspace.getWorkspaces().add(workspace);
            MainLauncher.workspace.save();
            this.owner.reloadList();
        } catch (IOException e) {
            e.printStackTrace();
            String[] messageLines = new String[1];
            messageLines[0] = e.toString();
            ChequeRecord.showDialog(this.owner.parentFrame, this.owner.controller.localizer.getString2("workspaceFrame.workspace"), this.owner.controller.localizer.getString2("workspaceFrame.workspace"), messageLines);
        }
    }
}
