/*
 * Runs on each one-second tick of ImportDialog2's timer: it copies the importer's error count into
 * the progress bar, and once importer.isFailed() returns true it ends the import. Ending stops the
 * timer and restores the cursor, then shows one of three outcomes. With errors, an ImportDialog3
 * names the log file; when isFinished() is true, an information message gives the skip count;
 * otherwise a confirmation offers OK and View Log, both wired to CloseSuccessListener.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressTickListener implements ActionListener {
    /**
     * Package-visible so that CloseSuccessListener, FailureCloseListener and ViewLogListener can
     * reach the dialog through this listener.
     */
    final ImportDialog2 dialog;

    ProgressTickListener(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.progressBar.setValue(this.dialog.importer.getErrorCount());
        if (this.dialog.importer.isFailed()) {
            Toolkit.getDefaultToolkit().beep();
            // The timer is stopped first so that later ticks do not repeat the outcome dialogs.
            this.dialog.progressTimer.stop();
            this.dialog.setCursor(null);
            final ActionListener successButtonListener = new CloseSuccessListener(this);
            final ActionListener viewLogButtonListener;
            if (this.dialog.importer.hasErrors()) {
                final ActionListener closeFailureListener = new FailureCloseListener(this);
                viewLogButtonListener = new ViewLogListener(this);
                // The message puts the log file's absolute path between two localized fragments;
                // both listeners close the error dialog and the import dialog, and View Log also
                // opens the log.
                this.dialog.errorDialog = new ImportDialog3(this.dialog.owner, this.dialog.messages, this.dialog.messages.getString("importFrame.failure"), this.dialog.messages.getString("importFrame.logFileMesg1") + this.dialog.importer.getLogFile().getAbsolutePath() + this.dialog.messages.getString("importFrame.logFileMesg2"), "importCheque-v3.xls", closeFailureListener, viewLogButtonListener);
                this.dialog.errorDialog.buildUi();
            } else {
                if (this.dialog.importer.isFinished()) {
                    // The skip count is formatted into the first line; for example, 3 skipped rows
                    // become "3" in chequeFrame.endReach21.
                    final String[] message = {this.dialog.messages.formatString("chequeFrame.endReach21", new String[]{this.dialog.importer.getSkipCount() + ""}), this.dialog.messages.getString("chequeFrame.endReach22")};
                    final MessageDialog dialog2 = new MessageDialog(this.dialog.owner, this.dialog.messages, this.dialog.messages.getString("chequeFrame.cheque"), this.dialog.messages.getString("chequeFrame.endReachTitle2"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                    dialog2.setVisible(true);
                    ((MainFrame)this.dialog.owner).reload();
                    // This path reloads the owner and disposes the dialog without setting
                    // succeeded, and it returns before getRecords is reached.
                    this.dialog.dispose();
                    return;
                }
                final String message = this.dialog.messages.getString("importFrame.success");
                final ConfirmDialog dialog2 = new ConfirmDialog(this.dialog.owner, message, this.dialog.messages.getString("importFrame.import"), this.dialog.messages.getString("button.ok"),
                        this.dialog.messages.getString("importFrame.viewLog"), com.garsazo.cheque.io.ImageLoader.loadIcon("images/ok16.png"),
                        com.garsazo.cheque.io.ImageLoader.loadIcon("images/viewLog16.png"), successButtonListener,
                        successButtonListener, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                final int option = dialog2.showDialog();
                // When showDialog returns 1, the owner is reloaded and the import log is shown;
                // other results do nothing more here.
                if (option == 1) {
                    ((MainFrame)this.dialog.owner).reload();
                    final TemplateViewerDialog logViewer = new TemplateViewerDialog(this.dialog.owner, this.dialog.messages, this.dialog.importer.getLogFile());
                    logViewer.open();
                }
            }
            this.dialog.importer.getRecords();
        }
    }
}
