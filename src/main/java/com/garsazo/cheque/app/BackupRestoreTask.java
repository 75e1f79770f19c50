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

/**
 * Restores the data directory from a backup zip chosen in a RestoreDialog, then disposes the main
 * frame and relaunches the application on the restored data.
 */
final class BackupRestoreTask implements Runnable {
	private CommandDispatcher frame;

	BackupRestoreTask(CommandDispatcher paramActionCommandListener) {
		this.frame = paramActionCommandListener;
	}

	@Override
	public final void run() {
		ArrayList<String> localArrayList = new ArrayList<String>();
		localArrayList.add("zip");
		RestoreDialog localRestoreDialog = new RestoreDialog(this.frame.frame, this.frame.frame.strings);
		localRestoreDialog.setupUi();
		if (localRestoreDialog.isRestored()) {
			try {
				boolean bool = false;
				try {
					// If the check throws, bool stays false, so an unreadable file is treated as
					// not a backup and gets the invalid-backup message.
					bool = ChequeAppUtils.isChequeBackup(new File(localRestoreDialog.getFilePath()));
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
				if (!bool) {
					String[] arrayOfString = { this.frame.frame.strings
							.getString("ccFrame.invalidBackupZip") };
					MessageDialog localMessageDialog = new MessageDialog(this.frame.frame,
							this.frame.frame.strings, this.frame.frame.strings
									.getString("ccFrame.restore"),
									this.frame.frame.strings
											.getString("ccFrame.restore"), arrayOfString,
									null, IconLoader.loadIcon("images/info32.png"));
					localMessageDialog.setVisible(true);
					return;
				}
				// Cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR; the wait cursor covers the
				// shutdown, wipe and unzip.
				this.frame.frame.setCursor(Cursor.getPredefinedCursor(3));

				// Unzip into a temporary directory first, so an unreadable archive is found before
				// the database is shut down and the data directory is emptied.
				File localTempDir = Files.createTempDirectory("restore").toFile();
				try {
					ChequeAppUtils.unzip(new File(localRestoreDialog.getFilePath()), localTempDir);
				} finally {
					ChequeAppUtils.emptyDirectory(localTempDir);
					localTempDir.delete();
				}

				// Shut the database down before its files are replaced
				Connection localConnection = ConnectionManager.getConnection();
				PreparedStatement localPreparedStatement = localConnection
						.prepareStatement("Shutdown");
				localPreparedStatement.executeUpdate();
				localPreparedStatement.close();
				localConnection.close();
				File localFile = new File(localRestoreDialog.getFilePath());
				// The directory is emptied first so that no file absent from the backup survives
				// the restore.
				ChequeAppUtils.emptyDirectory(new File(MainLauncher.dataFolder));
				ChequeAppUtils.unzip(localFile, new File(MainLauncher.dataFolder));
				this.frame.frame.setCursor(Cursor.getPredefinedCursor(0));
				String[] arrayOfStringbis = { this.frame.frame.strings
						.getString("ccFrame.restored") };
				MessageDialog localMessageDialogbis = new MessageDialog(
						this.frame.frame, this.frame.frame.strings, this.frame.frame.strings
								.getString("ccFrame.restore"),
						this.frame.frame.strings.getString("ccFrame.restore"),
						arrayOfStringbis, null, IconLoader.loadIcon("images/info32.png"));
				localMessageDialogbis.setVisible(true);
				// The frame is disposed and main rerun so the application starts again on the
				// unzipped files.
				this.frame.frame.dispose();
				MainLauncher.main(new String[0]);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				this.frame.frame.setCursor(Cursor.getPredefinedCursor(0));
				String[] arrayOfStringErr = { this.frame.frame.strings
						.getString("ccFrame.invalidBackupZip") };
				MessageDialog localMessageDialogErr = new MessageDialog(this.frame.frame,
						this.frame.frame.strings, this.frame.frame.strings
								.getString("ccFrame.restore"),
						this.frame.frame.strings.getString("ccFrame.restore"),
						arrayOfStringErr, null, IconLoader.loadIcon("images/info32.png"));
				localMessageDialogErr.setVisible(true);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
}
