/*
 * Restores a backup archive into the data folder on a worker thread. It shuts the database down,
 * moves the current db, Folder, log, Report and source folders and three top-level files into a
 * "temp" folder, and extracts the archive. It then checks for the database files; if they are
 * missing, it deletes what was extracted and moves the saved items back. On the event thread, done
 * reports the result and, on success, restarts the app from a new MainLauncher.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.report.DbPatch;

/**
 * Background task that performs the actual restore operation.
 */

final class RestoreWorker extends SwingWorker {

	private File backupFile;
	private RestoreProgressThread owner;
	/**
	 * The folder RestoreTask downloads into; done deletes it in the background whether or not the
	 * restore worked.
	 */
	private final File tempFile;
	private final JDialog dialog;
	/**
	 * Written on the worker thread and read in done; true only when both the extraction and the
	 * database file check pass.
	 */
	private boolean restoreSucceeded = false;

	RestoreWorker(final RestoreProgressThread owner, final String path, final File tempFile,
	        final JDialog dialog) {
		this.owner = owner;
		this.tempFile = tempFile;
		this.dialog = dialog;
		this.backupFile = new File(path);
	}

	private Void restoreBackup() {

		try {
			this.owner.owner.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The database is sent a "Shutdown" statement before any of its folders are moved.
			Connection conn = DatabaseManager.getConnection();
			PreparedStatement ps = conn.prepareStatement("Shutdown");
			ps.executeUpdate();
			ps.close();
			conn.close();

			// The license text is read before the moves below and written back to f only after a
			// successful restore.
			File f = new File(DbPatch.resolvePath("license.properties"));
			String text = ChequeBook.readChequeText(f);
			File target = new File(DbPatch.resolvePath("temp"));
			// Emptied first so that it holds only the items moved below, and the rollback moves
			// back just those.
			ChequeBook.clearDirectory(target);
			MainLauncher.lockState.release();
			ChequeBook.moveDirectory(new File(MainLauncher.dataFolder, "db"), target, true);
			ChequeBook.moveDirectory(new File(MainLauncher.dataFolder, "Folder"), target, true);
			ChequeBook.moveDirectory(new File(MainLauncher.dataFolder, "log"), target, true);
			ChequeBook.moveDirectory(new File(MainLauncher.dataFolder, "Report"), target, true);
			ChequeBook.moveDirectory(new File(MainLauncher.dataFolder, "source"), target, true);
			ChequeBook.moveFileToDirectory(new File(MainLauncher.dataFolder, "Disclaimer.txt"), target, true);
			ChequeBook.moveFileToDirectory(new File(MainLauncher.dataFolder, "license.properties"), target, true);
			ChequeBook.moveFileToDirectory(new File(MainLauncher.dataFolder, "Readme.txt"), target, true);

			boolean extracted = true;
			try {
				// An IOException from extraction only clears the flag, so the rollback below still
				// runs.
				ChequeDao.restoreBackup(this.backupFile, new File(MainLauncher.dataFolder), true);
			}
			catch (IOException exception) {
				exception.printStackTrace();
				extracted = false;
			}

			// Besides a completed extraction, these two files are the only test of whether the
			// extraction produced a database.
			File f3 = new File(DbPatch.resolvePath("db"), "cheque.script");
			File f4 = new File(DbPatch.resolvePath("db"), "cheque.properties");
			if (extracted && f3.exists() && f4.exists()) {
				this.restoreSucceeded = true;
				// On success the saved license text is written to f; on failure the original
				// license.properties is moved back from temp instead.
				ChequeBook.writeFile(f, text);
			}
			else {
				this.restoreSucceeded = false;
				// Rollback: deletes each of the eight items the extraction may have written, then
				// moves the saved copies back from temp into the data folder.
				ChequeBook.deleteDirectory(new File(MainLauncher.dataFolder, "db"));
				ChequeBook.deleteDirectory(new File(MainLauncher.dataFolder, "Folder"));
				ChequeBook.deleteDirectory(new File(MainLauncher.dataFolder, "log"));
				ChequeBook.deleteDirectory(new File(MainLauncher.dataFolder, "Report"));
				ChequeBook.deleteDirectory(new File(MainLauncher.dataFolder, "source"));
				new File(MainLauncher.dataFolder, "Disclaimer.txt").delete();
				new File(MainLauncher.dataFolder, "license.properties").delete();
				new File(MainLauncher.dataFolder, "Readme.txt").delete();
				ChequeBook.moveDirectory(new File(target, "db"), new File(MainLauncher.dataFolder), true);
				ChequeBook.moveDirectory(new File(target, "Folder"), new File(MainLauncher.dataFolder), true);
				ChequeBook.moveDirectory(new File(target, "log"), new File(MainLauncher.dataFolder), true);
				ChequeBook.moveDirectory(new File(target, "Report"), new File(MainLauncher.dataFolder), true);
				ChequeBook.moveDirectory(new File(target, "source"), new File(MainLauncher.dataFolder), true);
				ChequeBook.moveFileToDirectory(new File(target, "Disclaimer.txt"),
				                               new File(MainLauncher.dataFolder),
				                               true);
				ChequeBook.moveFileToDirectory(new File(target, "license.properties"),
				                               new File(MainLauncher.dataFolder),
				                               true);
				ChequeBook.moveFileToDirectory(new File(target, "Readme.txt"),
				                               new File(MainLauncher.dataFolder),
				                               true);
			}
		}
		catch (IOException exception) {
			// On an IOException outside the extraction, or an SQLException, the rollback branch does
			// not run, so items already moved stay in "temp".
			exception.printStackTrace();
		}
		catch (SQLException exception) {
			exception.printStackTrace();
		}
		// Also reached after either caught exception, so the cursor is restored whatever happened.
		this.owner.owner.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return null;
	}

	@Override
	protected final void done() {
		this.owner.owner.owner.frame.validate();
		this.owner.owner.owner.frame.repaint();
		// Runs on both outcomes, so the temporary download folder is removed either way.
		ChequeBook.deleteDirectoryInBackground(this.tempFile);
		this.dialog.dispose();
		this.owner.owner.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (this.restoreSucceeded) {
			ChequeRecord.showDialog(this.owner.owner.owner.frame,
			                        this.owner.owner.owner.frame.strings.getString("ccFrame.restore"),
			                        this.owner.owner.owner.frame.strings.getString("ccFrame.restore"),
			                        new String[] { this.owner.owner.owner.frame.strings.getString("ccFrame.restored") });
			// After success the frame is disposed, the statics are reset as the workspace switch does,
			// and a new MainLauncher is started on the current workspace (or the -workspace folder it
			// was started with), so it runs on the restored data and settings.
			this.owner.owner.owner.frame.dispose();
			MainFrame.resetState();
			MainLauncher main = new MainLauncher();
			main.startWithArgs(MainLauncher.workspaceFromArgs ? new String[] {"-workspace", MainLauncher.dataFolder, MainLauncher.workspaceName} : new String[0], MainLauncher.workspace.getCurrentWorkspace());
		}
		else {
			// On failure the frame stays open and no restart happens.
			ChequeRecord.showDialog(this.owner.owner.owner.frame,
			                        this.owner.owner.owner.frame.strings.getString("ccFrame.restore"),
			                        this.owner.owner.owner.frame.strings.getString("ccFrame.restoredFailed"),
			                        new String[] { this.owner.owner.owner.frame.strings.getString("ccFrame.restoredFails") });
		}
	}

	/**
	 * Runs restoreBackup on the worker thread; done follows on the event thread once it returns.
	 */
	@Override
	protected final Object doInBackground() {
		return this.restoreBackup();
	}

}
