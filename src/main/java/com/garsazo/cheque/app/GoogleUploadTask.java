/*
 * Makes a backup zip of the data folder under the "temp" folder and uploads it to Google on a
 * SwingWorker thread. BackupProgressThread2 starts it and then blocks on a modal dialog that
 * done() disposes. uploadBackup shuts the database down, copies the files, reconnects, then
 * authorizes and uploads, recording the outcome in two flags. done() reads those flags on the
 * event thread to pick one of three messages and decide whether to delete the file.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.report.DbPatch;

/**
 * Background task that creates a backup and uploads it to Google.
 */

final class GoogleUploadTask extends SwingWorker {

	private File backupFile;
	private BackupProgressThread2 owner;
	/**
	 * Written on the worker thread and read in done(), which runs after doInBackground returns. At
	 * most one of the two flags ends up true.
	 */
	private boolean uploadSucceeded = false;
	/**
	 * Set for an AppException from either authorize or uploadFile, not only from authorization.
	 */
	private boolean authorizeFailed = false;
	private final JDialog dialog;

	GoogleUploadTask(final BackupProgressThread2 imp, final String fileName, final JDialog dialog) {
		this.owner = imp;
		this.dialog = dialog;
		// The backup is written under the "temp" folder given by DbPatch.resolvePath, using the
		// name passed in.
		this.backupFile = new File(DbPatch.resolvePath("temp"), fileName);
	}

	/**
	 * Uses the same shutdown, copy and reconnect sequence as the local backup, then authorizes and
	 * uploads. uploadSucceeded becomes true only after uploadFile returns.
	 */
	private Void uploadBackup() {

		try {
			this.owner.owner.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Connection conn = DatabaseManager.getConnection();
			// Shutting the database down first stops it from writing the files while
			// ChequeDao.backup copies them.
			PreparedStatement ps = conn.prepareStatement("Shutdown");
			ps.executeUpdate();
			ps.close();
			conn.close();
			ChequeDao.backup(new File(MainLauncher.dataFolder), this.backupFile, true);

			// Reopens the database for the rest of the session. An SQLException here skips the
			// upload even though the zip exists, so done() deletes it.
			conn = DatabaseManager.getConnection();
			conn.commit();
			conn.close();

			GoogleSession uploader = new GoogleSession(this.owner.owner.dispatcher.frame.strings);
			try {
				uploader.authorize();
				uploader.uploadFile(this.backupFile, this.backupFile.getName());
				this.uploadSucceeded = true;
			}
			catch (AppException exception) {
				// The zip has been written at this point, so done() keeps it rather than deleting
				// it.
				this.authorizeFailed = true;
				this.uploadSucceeded = false;
			}

		}
		catch (SQLException exception) {
			// An SQLException leaves both flags false, so done() deletes the file and shows the
			// generic backup failure.
			exception.printStackTrace();
		}
		this.owner.owner.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return null;
	}

	@Override
	protected final void done() {
		this.owner.owner.dispatcher.frame.validate();
		this.owner.owner.dispatcher.frame.repaint();
		this.dialog.dispose();
		this.owner.owner.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (this.uploadSucceeded) {
			ChequeRecord.showDialog(this.owner.owner.dispatcher.frame,
			                        this.owner.owner.dispatcher.frame.strings.getString("ccFrame.backup"),
			                        this.owner.owner.dispatcher.frame.strings.getString("backupFrame.toGoogle"),
			                        new String[] { this.owner.owner.dispatcher.frame.strings.formatString("backupFrame.uploadedGoogle",
			                                new String[] { this.backupFile.getName() }) });
		}
		else {
			// Only the generic failure path below deletes the zip. After an authorization or
			// upload failure it stays in "temp".
			if (this.authorizeFailed) {
				ChequeRecord.showDialog(this.owner.owner.dispatcher.frame,
				                        this.owner.owner.dispatcher.frame.strings.getString("ccFrame.backup"),
				                        this.owner.owner.dispatcher.frame.strings.getString("backupFrame.toGoogle"),
				                        new String[] { this.owner.owner.dispatcher.frame.strings
				                                .getString("backupFrame.googleAuthorizeFails") });
			}
			else {
				this.backupFile.delete();
				ChequeRecord.showDialog(this.owner.owner.dispatcher.frame,
				                        this.owner.owner.dispatcher.frame.strings.getString("ccFrame.backup"),
				                        this.owner.owner.dispatcher.frame.strings.getString("ccFrame.backupFails"),
				                        new String[] { this.owner.owner.dispatcher.frame.strings
				                                .getString("ccFrame.backupCannotComplete") });
			}
		}
	}

	@Override
	protected final Object doInBackground() {
		return this.uploadBackup();
	}
}
