/*
 * Thread that shows a modal, undecorated progress dialog while a BackupTask2 worker writes a
 * backup under the given file name. It puts a new indeterminate bar into the static
 * MainFrame.progressBar, sizes it and labels it from the frame's strings, and centres the dialog
 * on the frame. It then starts the worker before showing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

final class BackupProgressThread extends Thread {

	BackupTask backupTask;
	private final JDialog dialog;
	private final String fileName;

	BackupProgressThread(BackupTask backupTask, JDialog dialog, String fileName) {
		super();
		this.backupTask = backupTask;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	public void run() {
		// This must come before pack, because Swing rejects a change of decoration once the dialog
		// is displayable.
		dialog.setUndecorated(true);

		MainFrame.progressBar = new JProgressBar();
		Dimension d = MainFrame.progressBar.getPreferredSize();
		d.width = 300;
		d.height = 80;
		MainFrame.progressBar.setPreferredSize(d);
		MainFrame.progressBar.setIndeterminate(true);
		MainFrame.progressBar.setStringPainted(true);
		MainFrame.progressBar.setString(this.backupTask.dispatcher.frame.strings
				.getString("ccFrame.backupInProgress"));
		dialog.add(MainFrame.progressBar);
		dialog.setLocation((this.backupTask.dispatcher.frame.getToolkit()
				.getScreenSize().width / 2)
				- (this.backupTask.dispatcher.frame.getWidth() / 2),
				(this.backupTask.dispatcher.frame.getToolkit().getScreenSize().height / 2)
						- (this.backupTask.dispatcher.frame.getHeight() / 2));
		dialog.pack();
		dialog.setLocationRelativeTo(this.backupTask.dispatcher.frame);

		BackupTask2 backupWorker = new BackupTask2(this, fileName, dialog);
		// The worker starts first because the dialog is modal, so setVisible blocks this thread
		// until the dialog is hidden.
		backupWorker.execute();
		dialog.setVisible(true);
	}
}
