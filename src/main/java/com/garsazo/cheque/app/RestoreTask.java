/*
 * Lets the user pick a backup, either a local file or a remote entry that is first downloaded
 * under the temp folder. It checks the app version recorded in the zip comment, then hands the
 * path to a RestoreProgressThread that does the restore. The download shows a modal progress
 * dialog, so the code after setVisible runs only once DownloadTask disposes it. A backup from a
 * newer app version goes ahead only after the user confirms in an OptionDialog, and a notice
 * naming the data folder with a date suffix is shown afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

/**
 * Runnable that lets the user pick a backup, from a file or from Google, and restores it.
 */

final class RestoreTask implements Runnable {

	final CommandDispatcher owner;

	RestoreTask(final CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Downloads go into the chequesystem folder under java.io.tmpdir. The same folder is
		// passed on as the restore's temporary folder, which RestoreWorker.done deletes whatever
		// the outcome.
		File targetFolder = new File(System.getProperty("java.io.tmpdir"), "chequesystem");
		targetFolder.mkdirs();
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add("zip");
		RestoreDialog dialog = new RestoreDialog(this.owner.frame, this.owner.frame.strings);
		dialog.setupUi();
		// Nothing happens unless the dialog reports a confirmed restore.
		if (dialog.isRestored()) {
			String backupPath = null;
			if (dialog.isFileMode()) {
				backupPath = dialog.getFilePath();
			}
			else {
				// A random number up to 99999999 names the download; for example, 4821 gives
				// 4821.zip in the temp folder.
				String suffix = Long.toString(Math.round(Math.random() * 99999999));

				DriveFileEntry file = dialog.getSelectedBackup();
				final File targetFile = new File(targetFolder, suffix + ".zip"); //$NON-NLS-1$
				GoogleSession writer = new GoogleSession(this.owner.frame.strings);
				// Modal, so setVisible below blocks this thread until DownloadTask disposes the
				// dialog.
				final JDialog progressDialog = new JDialog(this.owner.frame, true);
				progressDialog.setUndecorated(true);

				MainFrame.progressBar = new JProgressBar();
				Dimension dim = MainFrame.progressBar.getPreferredSize();
				dim.width = 300;
				dim.height = 80;
				MainFrame.progressBar.setPreferredSize(dim);
				MainFrame.progressBar.setIndeterminate(true);
				MainFrame.progressBar.setStringPainted(true);
				MainFrame.progressBar.setString(this.owner.frame.strings.getString("backupFrame.downloading"));
				progressDialog.add(MainFrame.progressBar);

				progressDialog.setLocation(this.owner.frame.getToolkit().getScreenSize().width / 2
				        - this.owner.frame.getWidth() / 2,
				                           this.owner.frame.getToolkit().getScreenSize().height / 2
				                                   - this.owner.frame.getHeight() / 2);
				progressDialog.pack();
				progressDialog.setLocationRelativeTo(this.owner.frame); // center the dialog on the frame

				// Set before the download so that both the exists check below and the restore use
				// this path.
				backupPath = targetFile.getAbsolutePath();
				// ************* This is where we kick off worker thread...
				DownloadTask worker = new DownloadTask(this, progressDialog, writer, file, targetFile);
				worker.execute();
				progressDialog.setVisible(true);
				// A failed download leaves no file, so nothing is restored.
				if (!targetFile.exists()) {
					// Uses the same restore-failed texts as RestoreWorker and returns before the
					// version check, so no restore starts.
					ChequeRecord.showDialog(this.owner.frame, this.owner.frame.strings.getString("ccFrame.restore"),
					                        this.owner.frame.strings.getString("ccFrame.restoredFailed"),
					                        new String[] { this.owner.frame.strings.getString("ccFrame.restoredFails") });
					return;
				}
			}

			// Only a comment with this prefix is checked: its version text after "v" and before
			// the first "-", for example "2.1.3" from "2.1.3-beta".
			String comment = ChequeDao.readZipComment(new File(backupPath));
			// An empty comment, or one without this prefix, skips the version check, so such a
			// backup is restored without a prompt.
			if (comment.length() > 0 && comment.startsWith("Created by ChequeSystem software v")) {
				try {
					String backupVersion =
					        ChequeUtils.replaceFirst(comment, "Created by ChequeSystem software v", "");
					if (backupVersion.indexOf("-") >= 0) {
						backupVersion = backupVersion.substring(0, backupVersion.indexOf("-"));
					}
					// The running version is cut at its first "-" in the same way; for example,
					// "3.0.0-SNAPSHOT" becomes "3.0.0".
					String currentVersion = AppInfo.implementationVersion;
					if (currentVersion.indexOf("-") >= 0) {
						currentVersion = currentVersion.substring(0, currentVersion.indexOf("-"));
					}
					// Both versions are compared part by part as numbers, so 2.10 is newer than 2.9.
					// A backup from a newer version needs confirmation, and choice 1 cancels the
					// restore.
					if (CheckForUpdateAction.compareVersions(backupVersion, currentVersion) > 0) {
						OptionDialog notice = new OptionDialog(this.owner.frame,
						                                       this.owner.frame.strings,
						                                       this.owner.frame.strings.formatString("ccFrame.restoreNewVersion",
						                                                                  new String[] {
						                                                                          backupVersion,
						                                                                          currentVersion }),
						                                       this.owner.frame.strings.getString("ccFrame.restore"));
						// Any choice other than 1 goes on with the restore.
						if (notice.show() == 1) {
							return;
						}
						// Builds a year-month-day stamp by hand, with a leading zero below 10.
						// MONTH is zero-based, hence the +1: MONTH 2 and DATE 5 append "0305" to
						// the year.
						Calendar now = Calendar.getInstance();
						String stamp = now.get(Calendar.YEAR) + "";
						if (now.get(Calendar.MONTH) + 1 < 10) {
							stamp += "0" + (now.get(Calendar.MONTH) + 1);
						}
						else {
							stamp += (now.get(Calendar.MONTH) + 1);
						}
						if (now.get(Calendar.DATE) < 10) {
							stamp += "0" + now.get(Calendar.DATE);
						}
						else {
							stamp += now.get(Calendar.DATE);
						}
						// Only a message: it names dataFolder plus "-" plus the stamp, and
						// dataFolder itself; no folder is renamed or copied here.
						ChequeRecord.showDialog(this.owner.frame,
						                        this.owner.frame.strings.getString("backupFrame.keepExistingFolder"),
						                        this.owner.frame.strings.getString("backupFrame.keepExistingFolder"),
						                        new String[] { this.owner.frame.strings.getString("backupFrame.keepExistingFolder1")
						                                + "\n    " + MainLauncher.dataFolder + "-" + stamp + "\n\n"
						                                + this.owner.frame.strings.getString("backupFrame.keepExistingFolder2")
						                                + "\n    " + MainLauncher.dataFolder });
					}
				}
				catch (NumberFormatException exception) { /* do not alert, just continue */
				}
			}

			final String path = backupPath;
			// This is the temp download folder, not the backup file; RestoreWorker deletes it when
			// it finishes.
			final File file = targetFolder;
			// Modal, so setVisible blocks the RestoreProgressThread rather than this method, until
			// RestoreWorker disposes it.
			final JDialog dialog2 = new JDialog(this.owner.frame, true);
			RestoreProgressThread thread = new RestoreProgressThread(this, dialog2, path, file);
			thread.start();
		}
	}
}
