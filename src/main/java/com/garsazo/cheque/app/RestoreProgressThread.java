/*
 * Shows an undecorated dialog with an indeterminate progress bar and the restore-in-progress text,
 * and starts a RestoreWorker with the backup path and the temporary folder. It runs as its own
 * thread, so the caller of start returns at once while this thread waits in setVisible. The new
 * bar replaces the one held in the static MainFrame.progressBar.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

final class RestoreProgressThread extends Thread {

	RestoreTask owner;
	private final JDialog dialog;
	private final String path;
	private final File file;

	RestoreProgressThread(final RestoreTask owner, final JDialog dialog, final String path,
	        final File file) {
		this.owner = owner;
		this.dialog = dialog;
		this.path = path;
		this.file = file;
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
		MainFrame.progressBar.setString(this.owner.owner.frame.strings.getString("ccFrame.restoreInProgress"));
		this.dialog.add(MainFrame.progressBar);

		// This screen-based position is replaced by setLocationRelativeTo after pack, which
		// centres the dialog on the frame.
		this.dialog.setLocation(this.owner.owner.frame.getToolkit().getScreenSize().width / 2
		        - this.owner.owner.frame.getWidth() / 2,
		                        this.owner.owner.frame.getToolkit().getScreenSize().height / 2
		                                - this.owner.owner.frame.getHeight() / 2);
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(this.owner.owner.frame);

		// ************* This is where we kick off worker thread...
		RestoreWorker worker = new RestoreWorker(this, this.path, this.file, this.dialog);
		worker.execute();
		this.dialog.setVisible(true);

	}

}
