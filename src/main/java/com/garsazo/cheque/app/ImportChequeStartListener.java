/*
 * Starts a cheque import from the Start button once a file path has been entered, and hands the
 * task to the dialog that the progress listener polls. An empty or blank path shows a
 * file-required message, clears accepted and returns without importing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import com.garsazo.cheque.ui.IconLoader;

/**
 * For the import action; The start button
 */
final class ImportChequeStartListener implements ActionListener {

    private ImportChequeDialog dialog;

    ImportChequeStartListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.dialog.fileField.getText().trim().length() == 0) {
            String msgStmts[] = {this.dialog.messages.getText("importFrame.fileRequired")};
            //Show the dialog
            MessageDialog msgDialog = new MessageDialog(this.dialog.owner,
                this.dialog.messages, this.dialog.messages.getText("importFrame.import"),
                this.dialog.messages.getText("importFrame.importCustomer"),
                msgStmts, null,IconLoader.load("images/info32.png"));
            msgDialog.setVisible(true);
            this.dialog.accepted = false;
            return;
        }
        // The trimmed path is kept in filePath and used to build the task, so spaces around the
        // text in the field never reach the file lookup.
        this.dialog.filePath = this.dialog.fileField.getText().trim();
        //Disable and start the progress timer
        this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.dialog.progressTimer.start();
        // Disabling Start keeps a second click from building another task while this one runs.
        this.dialog.startButton.setEnabled(false);
        //Initialize the import task
        ArrayList chequeList = (ArrayList) ((MainFrame) this.dialog.owner).accountCheques
            .get(this.dialog.chequeSettings.getId());
        // The account's existing cheques come from the main frame's accountCheques, keyed by the
        // settings id. The skip-duplicate choice is passed in along with them.
        this.dialog.importTask = new ImportPanel(new File(this.dialog.filePath),
            this.dialog.chequeSettings,chequeList,
            this.dialog.skipDuplicateBox.isSelected());
        //Reset the progress bar
        this.dialog.progressBar.setMaximum(this.dialog.importTask.getRowCount());
        //Now holds the import task
        ImportStartTask task = new ImportStartTask(this.dialog.importTask);
        // The bar's maximum, the task's row count, is set before the task starts, so the first
        // timer tick already has it.
        task.start();
    }
}
