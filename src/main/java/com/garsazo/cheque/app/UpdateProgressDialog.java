/*
 * Shows a modal, borderless progress dialog for the work run by UpdateTask. startProcessing starts
 * a 500 ms timer whose UpdateProgressTimerListener copies the shared UpdateWorker2 counters into
 * the bar. It then creates the worker and starts the task. When the worker reports done, the
 * listener closes the dialog.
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

public final class UpdateProgressDialog extends JDialog {

	JProgressBar progressBar;
	JFrame owner;
	Timer timer;
	UpdateWorker2 worker;
	private File[] files;
	private String option;

	public UpdateProgressDialog(JFrame owner, File[] theFiles, String theOption) {
		super(owner, true);
		this.files = theFiles;
		this.option = theOption;
		this.owner = owner;
	}

	public final void startProcessing() {
		this.timer = new Timer(500, new UpdateProgressTimerListener(this));
		// Temporary maximum, replaced below by the file count.
		this.progressBar = new JProgressBar(0, 1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		this.getContentPane().add(this.progressBar, BorderLayout.CENTER);

		// Only the timer closes the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setUndecorated(true);
		pack();
		this.setResizable(false);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		this.setLocationRelativeTo(this.owner);
		UpdateProgressDialog frame = this;
		// Restored when the work is done.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		frame.timer.start();
		frame.worker = new UpdateWorker2(frame.owner, frame.files, frame.option);
		// With 30 files, for example, the bar's maximum becomes 30.
		frame.progressBar.setMaximum(frame.worker.getTotal());
		UpdateWorker2 task = frame.worker;
		UpdateTask updateTask = new UpdateTask(task);
		updateTask.startWork();
		// setVisible on a modal dialog blocks until the dialog is disposed, so the dialog appears
		// only for more than 20 files; smaller runs finish without it ever being shown.
		if (this.files.length > 20)
			this.setVisible(true);
	}
}
