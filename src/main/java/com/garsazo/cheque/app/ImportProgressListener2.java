/*
 * Runs on each tick of the dialog's one-second timer. It copies the reader's progress into the bar
 * and, once the reader's failed flag is set, stops polling, restores the cursor and reports the
 * outcome. A reader with an error gets a failure dialog that offers dismissal or the log.
 * Otherwise a confirm dialog appears whose two buttons both confirm and close the import dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.io.ImageLoader;

final class ImportProgressListener2 implements ActionListener {
	final CustomerImportDialog dialog;

	ImportProgressListener2(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.progressBar.setValue(dialog.importer.getProgress());
		if (dialog.importer.isFailed()) {
			Toolkit.getDefaultToolkit().beep();
			dialog.progressTimer.stop();
			// A null cursor makes the dialog inherit its parent's cursor again, ending the wait
			// cursor set by startImport.
			dialog.setCursor(null);
			ActionListener dismiss = new DismissSuccessListener(this);
			if (dialog.importer.hasError()) {
				ActionListener dismiss2 = new DismissFailureListener(this);
				ActionListener viewLog = new ViewFailureLogListener(this);

				dialog.messageDialog = new ImportDialog3(dialog.owner, dialog.messages,
						dialog.messages.getString("importFrame.failure"), dialog.messages.getString("importFrame.logFileMesg1")
								+ dialog.importer.getLogFile().getAbsolutePath()
								+ dialog.messages.getString("importFrame.logFileMesg2"), "importPayee-v4.xls", dismiss2,
						viewLog);
				dialog.messageDialog.buildUi();
			} else {
				String msg = dialog.messages.getString("importFrame.success");
				ConfirmDialog mDialog = new ConfirmDialog(dialog.owner, msg, dialog.messages.getString("importFrame.import"),
						dialog.messages.getString("button.ok"), dialog.messages.getString("importFrame.viewLog"),
						ImageLoader.loadIcon("images/ok16.png"), ImageLoader.loadIcon("images/viewLog16.png"), dismiss,
						dismiss, ImageLoader.loadIcon("images/info32.png"));
				int result = mDialog.showDialog();
				if (result == 1) {
					TemplateViewerDialog logViewer = new TemplateViewerDialog(dialog.owner, dialog.messages, dialog.importer.getLogFile());
					logViewer.showLog();
				}
			}
			// The payee list is stored for either ending, error or not, so the caller can read it
			// once buildUi returns.
			dialog.importedCustomers = dialog.importer.getImportedPayees();
		}
	}
}
