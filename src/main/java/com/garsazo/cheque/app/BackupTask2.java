/*
 * Runs a backup on a worker thread: it shuts the database down and archives the data folder into
 * the target file. Back on the event thread, done closes the progress dialog and reports the
 * result. On success, done records the backup path and time as two DbPatch rows; on failure, it
 * deletes the target file. The backupSucceeded flag is set in the background and read by done to
 * choose between the two outcomes.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.report.DbPatch;

/**
 * Background task that performs the actual backup operation.
 */

final class BackupTask2 extends SwingWorker {

	private File backupFile;
	private BackupProgressThread owner;
	/**
	 * Set only after ChequeDao.backup returns, so an SQLException from the shutdown leaves it
	 * false and done deletes the file.
	 */
	private boolean backupSucceeded = false;
	private final String path;
	private final JDialog dialog;

	BackupTask2(final BackupProgressThread imp, final String path, final JDialog dialog) {
		this.owner = imp;
		this.path = path;
		this.dialog = dialog;
		this.backupFile = new File(path);
	}

	private Void doBackup() {

		try {
			this.owner.backupTask.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The database gets a "Shutdown" statement before its folder is archived;
			// try-with-resources closes the statement and the connection.
			try (Connection shutdownConn = DatabaseManager.getConnection();
			     PreparedStatement ps = shutdownConn.prepareStatement("Shutdown")) {
				ps.executeUpdate();
			}
			ChequeDao.backup(new File(MainLauncher.dataFolder), this.backupFile, true);
			this.backupSucceeded = true;

			// This SQLException can only come after backupSucceeded is set, so it is printed but
			// does not turn the result into a failure.
			Connection conn = DatabaseManager.getConnection();
			conn.commit();
			conn.close();
		}
		catch (SQLException exception) {
			exception.printStackTrace();
		}
		// Reached on both success and SQLException, so the wait cursor is cleared either way.
		this.owner.backupTask.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return null;
	}

	@Override
	protected final void done() {
		this.owner.backupTask.dispatcher.frame.validate();
		this.owner.backupTask.dispatcher.frame.repaint();
		this.dialog.dispose();
		this.owner.backupTask.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (this.backupSucceeded) {
			ChequeRecord.showDialog(this.owner.backupTask.dispatcher.frame,
			                        this.owner.backupTask.dispatcher.frame.strings.getString("ccFrame.backup"),
			                        this.owner.backupTask.dispatcher.frame.strings.getString("ccFrame.backup"),
			                        new String[] { this.owner.backupTask.dispatcher.frame.strings
			                                .getString("ccFrame.backuped") });
			// One DbPatch object saves both rows, with its name and version reset between saves:
			// MANUAL_BACKUP_FILE holds the path and MANUAL_BACKUP_TIME the formatted current time.
			Connection conn = null;
			try {
				conn = DatabaseManager.getConnection();
				DbPatch patch = new DbPatch();
				patch.setPatchName("MANUAL_BACKUP_FILE");
				patch.setPatchVersion(this.path);
				patch.save(conn);
				patch.setPatchName("MANUAL_BACKUP_TIME");
				patch.setPatchVersion(ChequeUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()),
				                                                  "Y-M-D h:m:s"));
				patch.save(conn);
			}
			catch (AppException exception) {
				exception.printStackTrace();
			}
			finally {
				if (conn != null) {
					try {
						conn.close();
					}
					catch (SQLException exception) {
						exception.printStackTrace();
					}
				}
			}
		}
		else {
			// Removes whatever the failed backup wrote to the target path, so no archive is left
			// behind.
			this.backupFile.delete();
			ChequeRecord.showDialog(this.owner.backupTask.dispatcher.frame,
			                        this.owner.backupTask.dispatcher.frame.strings.getString("ccFrame.backup"),
			                        this.owner.backupTask.dispatcher.frame.strings.getString("ccFrame.backupFails"),
			                        new String[] { this.owner.backupTask.dispatcher.frame.strings
			                                .getString("ccFrame.backupCannotComplete") });
		}
	}

	/**
	 * Runs on the worker thread; SwingWorker calls done on the event thread after this returns.
	 */
	@Override
	protected final Object doInBackground() {
		return this.doBackup();
	}
}
