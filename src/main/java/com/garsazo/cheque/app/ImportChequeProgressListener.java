/*
 * Runs on each tick of the import dialog's progress timer. It moves the progress bar and, once the
 * import task reports isImportFailed, ends the run and tells the user how it went. It stops the
 * timer and restores the cursor, then shows one of three outcomes: a read failure with the log
 * file path, a stopped import with its warning count, or success. The read-failure and success
 * dialogs offer OK and View Log, and choosing View Log opens the task's log. The task's error list
 * is copied into importResults, except on the stopped path, which disposes the dialog and returns
 * first.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * For the import action; perform the progress of the task
 */
final class ImportChequeProgressListener implements ActionListener {

    final ImportChequeDialog dialog;

    ImportChequeProgressListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The bar's value is the task's error count, measured against the row count that the start
     * listener set as the maximum. Until the task's flag is set, each tick does nothing else.
     */
    public void actionPerformed(ActionEvent e) {
        //Update the progress bar
        this.dialog.progressBar.setValue(this.dialog.importTask.getErrorCount());
        //Watch for notification status
        if (this.dialog.importTask.isImportFailed()) {
            Toolkit.getDefaultToolkit().beep();
            //Stop the timer
            this.dialog.progressTimer.stop();
            //Restore cursor
            this.dialog.setCursor(null);
            //The ok button
            ImportRetryListener okListener = new ImportRetryListener(this);
            if (this.dialog.importTask.isReadFailed()) {
                //The first statement
                String infoMesg = this.dialog.messages.getText("importFrame.failure") + "\n" +
                    this.dialog.messages.getText("importFrame.logFileMesg1") +
                    this.dialog.importTask.getLogFile().getAbsolutePath() +
                    this.dialog.messages.getText("importFrame.logFileMesg2");
                //The dialog
                ConfirmDialog msgDialog = new ConfirmDialog(dialog.owner,
                    infoMesg,this.dialog.messages.getText("importFrame.import"),
                    this.dialog.messages.getText("button.ok"),
                    this.dialog.messages.getText("importFrame.viewLog"),
                    IconLoader.load("images/ok16.png"),IconLoader.load("images/viewLog16.png"),okListener,okListener,
                    IconLoader.load("images/info32.png"));
                //Show the dialog
                if (msgDialog.showAndGetChoice() == 1) {
                    // A choice of 1 is the second button, View Log. The main frame is not
                    // refreshed on this read-failure path.
                    LogViewDialog vLog = new LogViewDialog(this.dialog.owner,this.dialog.messages,
                        this.dialog.importTask.getLogFile());
                    vLog.display();
                }
            }
            else {
                //Finish by maybe checking for errors that could have occured
                if (this.dialog.importTask.isStopped()) {
                    // The warning count is filled into the message as text. After the message is
                    // closed, the main frame is refreshed and the import dialog is disposed.
                    String msgStmts[] = {
                        this.dialog.messages.getFormattedText("chequeFrame.endReach21", new String[]{this.dialog.importTask.getWarningCount() + ""}),
                        this.dialog.messages.getText("chequeFrame.endReach22")};
                    //Show the dialog
                    MessageDialog msgDialog = new MessageDialog(this.dialog.owner,
                        this.dialog.messages, this.dialog.messages.getText("chequeFrame.cheque"),
                        this.dialog.messages.getText("chequeFrame.endReachTitle2"),
                        msgStmts,null, IconLoader.load("images/info32.png"));
                    msgDialog.setVisible(true);
                    //If the task stopped then we hopefully refresh
                    ((MainFrame) this.dialog.owner).refresh();
                    this.dialog.dispose();
                    // Returning here skips the importResults assignment at the end of the method.
                    return;
                }
                //The success message
                String infoMesg = this.dialog.messages.getText("importFrame.success");
                ConfirmDialog msgDialog = new ConfirmDialog(dialog.owner,
                    infoMesg,this.dialog.messages.getText("importFrame.import"),
                    this.dialog.messages.getText("button.ok"),
                    this.dialog.messages.getText("importFrame.viewLog"),
                    IconLoader.load("images/ok16.png"),IconLoader.load("images/viewLog16.png"),okListener,okListener,
                    IconLoader.load("images/info32.png"));
                //Show the dialog
                int choice = msgDialog.showAndGetChoice();
                //Refresh the frame
                ((MainFrame) this.dialog.owner).refresh();
                // The main frame has already been refreshed, so the listing reflects the import
                // whichever button was chosen.
                if (choice == 1) {
                    LogViewDialog vLog = new LogViewDialog(this.dialog.owner,this.dialog.messages,
                        this.dialog.importTask.getLogFile());
                    vLog.display();
                }
            }
            //Get the failed results
            this.dialog.importResults = this.dialog.importTask.getErrors();
        }
    }
}
