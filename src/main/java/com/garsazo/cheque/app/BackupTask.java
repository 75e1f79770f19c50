/*
 * Runnable that asks for backup settings through BackupDialog and returns without action unless
 * the user confirms. In file mode it hands the path chosen in the dialog to BackupProgressThread.
 * Otherwise it builds a timestamped zip name and hands it to BackupProgressThread2.
 */
package com.garsazo.cheque.app;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JDialog;

import com.garsazo.cheque.report.WorkspaceConfig;

final class BackupTask implements Runnable {
	/**
	 * Package-visible so the progress threads can reach the frame and its strings through it.
	 */
	final CommandDispatcher dispatcher;

	BackupTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		BackupDialog d = new BackupDialog(dispatcher.frame,
				this.dispatcher.frame.strings);
		d.buildUi();
		if (d.isConfirmed()) {

			boolean toFileMode = d.isToFileMode();
			if (toFileMode) {
				String fileName = d.getBackupPath();
				JDialog dialog = new JDialog(this.dispatcher.frame, true);
				BackupProgressThread backupThread = new BackupProgressThread(
						this, dialog, fileName);
				backupThread.start();
			} else {
				String dateTime = new SimpleDateFormat("yyyyMMdd-HHmmss")
						.format(Calendar.getInstance().getTime());
				String workspaceName = this.dispatcher.frame.strings
						.getString("workspaceFrame.default");
				// The default workspace is named by its localized label rather than by its
				// internal name.
				if (!MainLauncher.workspace.getCurrentName().equals(WorkspaceConfig.defaultName)) {
					workspaceName = MainLauncher.workspace.getCurrentName();
				}

				// For a workspace named Main, this gives ChequeSystem-Main-, then the
				// yyyyMMdd-HHmmss stamp, then .zip.
				String fileName = "ChequeSystem-" + workspaceName + "-"
						+ dateTime + ".zip";
				JDialog dialog = new JDialog(dispatcher.frame, true);
				BackupProgressThread2 backupThread = new BackupProgressThread2(
						this, dialog, fileName);
				backupThread.start();
			}

		}
	}
}
