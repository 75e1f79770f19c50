/*
 * Restores the application's data from a zip backup chosen in a RestoreDialog. After the archive
 * passes the backup check, it is unzipped once into a temporary directory as a trial, and only
 * then is the database sent a Shutdown statement and the data folder emptied and refilled from the
 * zip. On success the frame is disposed and MainLauncher.main runs again. An IOException at any of
 * these steps shows the invalid-backup message.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class BackupRestoreTask implements Runnable {
	private CommandDispatcher dispatcher;

	BackupRestoreTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add("zip");
		RestoreDialog dialog = new RestoreDialog(this.dispatcher.frame, this.dispatcher.frame.strings);
		dialog.setupUi();
		// Nothing happens unless the dialog reports that a restore was chosen.
		if (dialog.isRestored()) {
			try {
				boolean isBackup = false;
				try {
					// If the check throws, isBackup stays false, so an unreadable file is treated as
					// not a backup and gets the invalid-backup message.
					isBackup = ChequeAppUtils.isChequeBackup(new File(dialog.getFilePath()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (!isBackup) {
					String[] invalidLines = { this.dispatcher.frame.strings
							.getString("ccFrame.invalidBackupZip") };
					MessageDialog invalidDialog = new MessageDialog(this.dispatcher.frame,
							this.dispatcher.frame.strings, this.dispatcher.frame.strings
									.getString("ccFrame.restore"),
									this.dispatcher.frame.strings
											.getString("ccFrame.restore"), invalidLines,
									null, IconLoader.loadIcon("images/info32.png"));
					invalidDialog.setVisible(true);
					return;
				}
				// The wait cursor covers the shutdown, wipe and unzip.
				this.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// Unzip into a temporary directory first, so an unreadable archive is found before
				// the database is shut down and the data directory is emptied.
				File tempDir = Files.createTempDirectory("restore").toFile();
				// The temporary copy is deleted even when the unzip throws; the IOException then
				// reaches the invalid-backup handler before the database has been touched.
				try {
					ChequeAppUtils.unzip(new File(dialog.getFilePath()), tempDir);
				} finally {
					ChequeAppUtils.emptyDirectory(tempDir);
					tempDir.delete();
				}

				// Shut the database down before its files are replaced
				Connection con = ConnectionManager.getConnection();
				PreparedStatement pstmt = con
						.prepareStatement("Shutdown");
				// The statement text is the database's Shutdown command, so the connection is not
				// usable afterwards.
				pstmt.executeUpdate();
				pstmt.close();
				con.close();
				File backupFile = new File(dialog.getFilePath());
				// The data folder is emptied first, so the zip's files replace the old ones rather
				// than merging with them.
				ChequeAppUtils.emptyDirectory(new File(MainLauncher.dataFolder));
				ChequeAppUtils.unzip(backupFile, new File(MainLauncher.dataFolder));
				this.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				String[] restoredLines = { this.dispatcher.frame.strings
						.getString("ccFrame.restored") };
				MessageDialog restoredDialog = new MessageDialog(
						this.dispatcher.frame, this.dispatcher.frame.strings, this.dispatcher.frame.strings
								.getString("ccFrame.restore"),
						this.dispatcher.frame.strings.getString("ccFrame.restore"),
						restoredLines, null, IconLoader.loadIcon("images/info32.png"));
				restoredDialog.setVisible(true);
				// The frame is disposed and main runs again, so the application starts over on the
				// restored files.
				this.dispatcher.frame.dispose();
				MainLauncher.main(new String[0]);
			} catch (IOException e) {
				e.printStackTrace();
				this.dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				String[] errorLines = { this.dispatcher.frame.strings
						.getString("ccFrame.invalidBackupZip") };
				MessageDialog errorDialog = new MessageDialog(this.dispatcher.frame,
						this.dispatcher.frame.strings, this.dispatcher.frame.strings
								.getString("ccFrame.restore"),
						this.dispatcher.frame.strings.getString("ccFrame.restore"),
						errorLines, null, IconLoader.loadIcon("images/info32.png"));
				errorDialog.setVisible(true);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
