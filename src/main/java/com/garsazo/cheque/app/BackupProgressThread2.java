/*
 * Builds an undecorated dialog with an indeterminate progress bar that shows the
 * backup-in-progress text. It then starts a GoogleUploadTask for the given file name and shows the
 * dialog. The bar is stored in the static MainFrame.progressBar field, so it replaces any bar that
 * field held before.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

final class BackupProgressThread2 extends Thread {

	BackupTask owner;
	private final JDialog dialog;
	private final String fileName;

	BackupProgressThread2(final BackupTask owner, final JDialog dialog, final String fileName) {
		this.owner = owner;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		this.dialog.setUndecorated(true);

		MainFrame.progressBar = new JProgressBar();
		Dimension dim = MainFrame.progressBar.getPreferredSize();
		dim.width = 300;
		dim.height = 80;
		MainFrame.progressBar.setPreferredSize(dim);
		MainFrame.progressBar.setIndeterminate(true);
		MainFrame.progressBar.setStringPainted(true);
		MainFrame.progressBar.setString(this.owner.dispatcher.frame.strings.getString("ccFrame.backupInProgress"));
		this.dialog.add(MainFrame.progressBar);

		// This screen-based position is replaced by setLocationRelativeTo after pack, so the
		// dialog ends up centred on the frame.
		this.dialog.setLocation(this.owner.dispatcher.frame.getToolkit().getScreenSize().width / 2
		        - this.owner.dispatcher.frame.getWidth() / 2,
		                        this.owner.dispatcher.frame.getToolkit().getScreenSize().height / 2
		                                - this.owner.dispatcher.frame.getHeight() / 2);
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(this.owner.dispatcher.frame); // center the dialog on the frame

		// ************* This is where we kick off worker thread...
		GoogleUploadTask worker = new GoogleUploadTask(this, this.fileName, this.dialog);
		// The worker starts before setVisible because, on a modal dialog, setVisible does not
		// return until the dialog is disposed.
		worker.execute();
		this.dialog.setVisible(true);

	}
}
