/*
 * Runs once per second while an import is in progress and copies the importer's progress into the
 * dialog's bar. When the importer reports done, it stops the timer and restores the cursor. It
 * then shows either a failure dialog that points at the log file, or a success dialog that offers
 * to view the log. Finally it copies the importer's results into the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

final class ImportProgressTimerListener2 implements ActionListener {
	final ImportPayeeDialog dialog;

	ImportProgressTimerListener2(ImportPayeeDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		dialog.progressBar.setValue(dialog.importer.getProgress());
		if (dialog.importer.isDone()) {
			Toolkit.getDefaultToolkit().beep();
			// The timer is stopped before any outcome dialog opens, so a later tick cannot build a
			// second one.
			dialog.progressTimer.stop();
			dialog.setCursor(null);
			// This listener serves both buttons of the success dialog, so OK and view log both
			// close the import dialog and mark it completed.
			ImportSuccessCloseListener closeListener = new ImportSuccessCloseListener(
					this);
			if (dialog.importer.hasFailed()) {

				LogDialogCloseListener logDialogListener = new LogDialogCloseListener(
						this);
				ImportLogViewListener logViewerListener = new ImportLogViewListener(
						this);

				// The message puts the absolute log path between two bundle texts, and the sample
				// workbook name is passed along.
				dialog.logDialog = new ImportResultDialog(
						dialog.owner,
						dialog.bundle,
						dialog.bundle.getString2("importFrame.failure"),
						dialog.bundle.getString2("importFrame.logFileMesg1")
								+ dialog.importer.getLogFile().getAbsolutePath()
								+ dialog.bundle
										.getString2("importFrame.logFileMesg2"),
						"importPayee-v4.xls", logDialogListener,
						logViewerListener
				);

				dialog.logDialog.showDialog();
			} else {
				String message = dialog.bundle.getString2("importFrame.success");
				OptionDialog optionDialog = new OptionDialog(dialog.owner, message,
						dialog.bundle.getString2("importFrame.import"),
						dialog.bundle.getString2("button.ok"), 
						dialog.bundle.getString2("importFrame.viewLog"),
						IconLoader.loadIcon("images/ok16.png"),
						IconLoader.loadIcon("images/viewLog16.png"),
						closeListener, closeListener
				);
				// 1 means the "view log" option was chosen
				if(optionDialog.show()==1){
					TemplateViewerDialog logViewer = new TemplateViewerDialog(
							dialog.owner, 
							dialog.bundle, 
							dialog.importer.getLogFile()
					);
					logViewer.showContents();
				}
				
			}
			// This runs for both outcomes, so the dialog's results are set whenever the import has
			// finished.
			dialog.results = dialog.importer.getResults();
		}
	}
}
