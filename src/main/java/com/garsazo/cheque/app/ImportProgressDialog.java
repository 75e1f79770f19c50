/*
 * Shows a modal, borderless progress dialog for a file import. startProcessing builds the bar and
 * starts a 500 ms Swing timer, then creates the shared ImportWorker3 and launches ImportTask4. On
 * each tick the timer listener copies the worker's processed count to the bar. Once the worker
 * reports done, the listener disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public final class ImportProgressDialog extends JDialog {

	JProgressBar progressBar;
	JFrame owner;
	Timer timer;
	ImportWorker3 worker;
	private File[] files;
	private String option;

	public ImportProgressDialog(JFrame owner, File[] theFiles, String theOption) {
		super(owner, true);
		this.files = theFiles;
		this.option = theOption;
		this.owner = owner;
	}

	public final void startProcessing() {
		this.timer = new Timer(500, new ImportProgressTimerListener3(this));
		// The 1000 maximum is temporary; it is replaced by the file count once the worker exists.
		this.progressBar = new JProgressBar(0, 1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		this.progressBar.setStringPainted(true);
		getContentPane().add(this.progressBar, BorderLayout.CENTER);

		// The user cannot close the dialog mid-import. Only the timer disposes it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		pack();
		setResizable(false);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);

		// The timer restores the default cursor when the work is done.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.timer.start();
		this.worker = new ImportWorker3(this.owner, this.files, this.option);
		// With 50 files, for example, the bar's maximum becomes 50, on the same scale as the
		// worker's processed count.
		this.progressBar.setMaximum(this.worker.getTotal());

		ImportWorker3 task = this.worker;
		ImportTask4 importTask = new ImportTask4(task);
		importTask.startWork();

		// A modal dialog's setVisible blocks until the dialog is disposed, so the dialog is shown
		// only for more than 20 files; smaller imports still run, and the timer disposes the
		// unshown dialog.
		if (this.files.length > 20)
			setVisible(true);
	}
}
