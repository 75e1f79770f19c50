package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.ChequeRecord;

/**
 * The Class DownloadTask2.
 */
final class DownloadTask2 extends SwingWorker {

	/**
	 * The owner.
	 */
	private DownloadThread owner;

	/**
	 * The storage directory choice dialog.
	 */
	private final BackupDialog2 storage;

	/**
	 * The progress dialog.
	 */
	private final JDialog dialog;

	/**
	 * Set to true when the download completes successfully.
	 */
	private boolean downloadSucceeded;

	/**
	 * Instantiates a new download task 2.
	 *
	 * @param ownerThread      The owner thread.
	 * @param storageDirectory StorageDirectory choice dialog
	 * @param progressDialog   The Progress Dialog
	 */
	DownloadTask2(DownloadThread ownerThread, BackupDialog2 storageDirectory, JDialog progressDialog) {
		// downloadSucceeded starts false so that done shows the completion message only after
		// doInBackground has run to its end.
		this.downloadSucceeded = false;
		this.owner = ownerThread;
		this.storage = storageDirectory;
		this.dialog = progressDialog;
	}

	/**
	 * Executed on the event dispatching thread once doInBackground
	 * finishes. Here, we hide the progress dialog.
	 */
	@Override
	protected final void done() {

		// done runs after doInBackground returns, so the frame is refreshed and the progress
		// dialog closed only once the transfer call has finished.
		owner.downloadAction.panel.validate();
		owner.downloadAction.panel.repaint();

		this.dialog.dispose();
		this.owner.downloadAction.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// This flag is written on the background thread and read here after that thread's work has
		// ended.
		if (this.downloadSucceeded) {
			String[] message = new String[1];
			message[0] = owner.downloadAction.panel.dialog.settings.getString2("backupFrame.downloadComplete");
			ChequeRecord.showDialog(owner.downloadAction.panel.dialog,
					owner.downloadAction.panel.dialog.settings.getString2("ccFrame.backup"),
					owner.downloadAction.panel.dialog.settings.getString2("backupFrame.downloadGoogle"), message);
		}

	}

	/**
	 * Main task. Executed in background thread.
	 */
	@Override
	protected final Object doInBackground() {

		// The local copy takes the Drive file's name inside the directory chosen in the storage
		// dialog, so a same-named file there is overwritten.
		File file = new File(this.storage.getPath(), owner.downloadAction.panel.dialog.result.getName());

		owner.downloadAction.panel.dialog.backupList.downloadFile(owner.downloadAction.panel.dialog.result.getId(),
				file);

		this.downloadSucceeded = true;
		this.owner.downloadAction.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return null;

	}

}
