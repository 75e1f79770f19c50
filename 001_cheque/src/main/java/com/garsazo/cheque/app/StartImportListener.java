/*
 * Starts an import when Start is pressed. A blank path shows a message and leaves the dialog open
 * with confirmed false. Otherwise it shows the wait cursor, starts the progress timer, disables
 * Start so the import cannot be launched twice, reads the spreadsheet, sizes the progress bar to
 * the row count and starts the background worker.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Start the import process using the user-specified spreadsheet file.
 */
final class StartImportListener implements ActionListener {
    private ImportDialog dialog;

    StartImportListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        if (dialog.filePathField.getText().trim().length() == 0) {
            MessageDialog md = new MessageDialog(dialog.owner,
                    dialog.messages,
                    dialog.messages.getText("importFrame.import"),
                    dialog.messages.getText("importFrame.importCustomer"), new String[]{dialog.messages.getText("importFrame.fileRequired")}, null,
                    IconLoader.loadIcon("images/info32.png"));
            md.setVisible(true);
            dialog.confirmed = false;
            return;
        }

        // Capture user input data.
        dialog.filePath = dialog.filePathField.getText().trim();
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Start monitoring import process then create import background task and
        // start it.
        dialog.progressTimer.start();
        dialog.startButton.setEnabled(false);
        // The SpreadsheetImporter constructor reads every row of the file here, on the event
        // thread, before the worker starts.
        dialog.importer = new SpreadsheetImporter(new File(dialog.filePath), dialog.removeNotesBox.isSelected());
        dialog.progressBar.setMaximum(dialog.importer.getRowCount());
        ImportWorker task = new ImportWorker(dialog.importer);
        task.start();
    }
}
