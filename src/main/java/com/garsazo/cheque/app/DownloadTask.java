/*
 * Downloads one selected backup entry through a GoogleSession into a local file on a worker thread
 * while a progress dialog is shown. When the transfer ends, it closes the dialog and restores the
 * cursor. RestoreTask then checks whether the target file exists to decide whether the download
 * worked.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.io.UncheckedIOException;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.AppException;

/**
 * Background task that downloads the selected backup file.
 */

final class DownloadTask extends SwingWorker {

	private RestoreTask owner;
	private final JDialog dialog;
	private final GoogleSession zipWriter;
	private final DriveFileEntry source;
	private final File targetFile;

	DownloadTask(final RestoreTask owner, final JDialog dialog, final GoogleSession zipWriter,
	        final DriveFileEntry selectedBackup, final File targetFile) {
		this.owner = owner;
		this.dialog = dialog;
		this.zipWriter = zipWriter;
		this.source = selectedBackup;
		this.targetFile = targetFile;

	}

	/**
	 * Authorizes and downloads the selected entry to targetFile. Errors are only printed; a failed
	 * transfer deletes the partial targetFile.
	 */
	private Void downloadFile() {

		try {
			this.owner.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.zipWriter.authorize();
			// The entry is fetched by its id, and the session is authorized first on every run.
			this.zipWriter.downloadFile(this.source.getId(), this.targetFile);
		}
		catch (AppException exception) {
			exception.printStackTrace();
		}
		catch (UncheckedIOException exception) {
			// Only an UncheckedIOException removes the partial file; after an AppException the
			// target file is left as it is.
			exception.printStackTrace();
			this.targetFile.delete();
		}
		finally {
			// Disposing here as well as in done closes the dialog as soon as the transfer ends, so
			// a modal setVisible waiting on it can return.
			this.dialog.dispose();
		}

		return null;
	}

	@Override
	protected final void done() {
		this.dialog.dispose();
		this.owner.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	protected final Object doInBackground() {
		return this.downloadFile();
	}
}
