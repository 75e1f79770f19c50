/*
 * Reloads the main frame's cheque list when the given folder lies directly inside the current
 * account's folder and the frame is in FOLDER view; otherwise it does nothing.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.DateRange;
import com.garsazo.cheque.report.DbPatch;

final class FolderFileWatcher extends Thread {

    private MainFrame frame;

    private final File folder;

    FolderFileWatcher(MainFrame frame, File folder) {
        this.frame = frame;
        this.folder = folder;
    }

    @Override
    public final void run() {
        // The check and the reload are queued with invokeLater, so frame fields are read and
        // components updated on the event thread whatever thread runs this one.
        SwingUtilities.invokeLater(() -> {
            if (frame.currentView.equalsIgnoreCase("FOLDER") && folder.getParentFile().getAbsolutePath().equalsIgnoreCase(
                    new File(DbPatch.resolvePath("Folder"), frame.currentAccount.getFolder()).getAbsolutePath())) {
                // The title and selected row are saved before openAccount rebuilds the list with
                // the same search text, date range and status.
                frame.previousPayeeName = frame.titleText;
                frame.previousSelectedRow = frame.chequeTable.getSelectedRow();

                frame.openAccount(frame.currentAccount,
                        frame.payeeUserField.getText(),
                        (DateRange) frame.dateRangeBox.getSelectedItem(),
                        (String) frame.statusBox.getSelectedItem());
            }
        });
    }
}
