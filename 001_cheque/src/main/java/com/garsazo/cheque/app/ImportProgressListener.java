package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Track the progress of the background import task.
 */
final class ImportProgressListener implements ActionListener {
    /**
     * Package-visible so the report listeners can reach the dialog through this listener.
     */
    final ImportDialog dialog;

    ImportProgressListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Update the progress bar and check for completion of the import process.
     */
    @Override
	public final void actionPerformed(ActionEvent e) {
        // Poll the importer object to check its progress.
        dialog.progressBar.setValue(dialog.importer.getProcessedCount());
        ConfirmDialog md;
        // The timer is stopped here, on the first tick that sees finished, so the result dialog is
        // shown once.
        if (dialog.importer.isFinished()) {
            Toolkit.getDefaultToolkit().beep();
            dialog.progressTimer.stop();
            // Null restores the default cursor, replacing the wait cursor set at start.
            dialog.setCursor(null);
            ReportDismissListener l = new ReportDismissListener(this);

            // On completion of the process, check for whether it failed or not.
            if (dialog.importer.hasFailed()) {
                CloseReportsListener l1 = new CloseReportsListener(this);
                ViewImportLogListener l2 = new ViewImportLogListener(this);
                dialog.resultDialog = new ImportInfoDialog(dialog.owner,
                        dialog.messages,
                        dialog.messages.getText("importFrame.failure"),
                        dialog.messages.getText("importFrame.logFileMesg1") +
                        dialog.importer.getLogFile().getAbsolutePath() +
                        dialog.messages.getText("importFrame.logFileMesg2"),
                        "importNote.xls", l1, l2);

                // Display an information dialog indicating the import failed. The
                // dialog contains a button to show the contents of the log file.
                dialog.resultDialog.initUi();
            } else {
                // On success, display a message box with the option to view the import log.
                String mesg = dialog.messages.getText("importFrame.success");
                // Both buttons use l, which disposes the import dialog and sets confirmed true.
                md = new ConfirmDialog(dialog.owner, mesg, dialog.messages.getText("importFrame.import"),
                        dialog.messages.getText("button.ok"),
                        dialog.messages.getText("importFrame.viewLog"),
                        IconLoader.loadIcon("images/ok16.png"),
                        IconLoader.loadIcon("images/viewLog16.png"), l, l, IconLoader.loadIcon("images/info32.png"));
                int result = md.showAndGetChoice();
                // 1 is the second button, "view log".
                if (result == 1) {
                    // User requested view of log file. Show it.
                    LogViewDialog lvd = new LogViewDialog(dialog.owner, dialog.messages, dialog.importer.getLogFile());
                    lvd.display();
                }
            }
        }
    }
}
