/*
 * Shows a modal dialog with a message above an indeterminate progress bar while work tracked by a
 * shared ProgressState runs. showDialog starts a ProgressStarter on that state and a one-second
 * Swing timer whose tick listener receives this dialog, then shows the dialog and blocks. The
 * window's close button is disabled, so the dialog can only be closed from code.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public final class ProgressDialog extends JDialog {
	public ProgressDialog(JFrame owner, String title, String message,
	                      int max) {
		super(owner, title, true);
		this.message = message;
		this.owner = owner;
		tracker = new ProgressState();
	}

	public final void showDialog() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(new JLabel(message));
		panel.add(Box.createHorizontalGlue());
		JPanel pan = new JPanel();
		// The bar is indeterminate, so the 0 to 10000 range and its value show only if the bar is
		// later switched to determinate mode.
		progressBar = new JProgressBar(0, maxProgress);
		progressBar.setIndeterminate(true);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setString("");
		pan.setBorder(new EmptyBorder(3, 3, 3, 3));
		pan.add(progressBar);
		pan.add(Box.createHorizontalGlue());
		panel.add(pan);
		getContentPane().add(panel, BorderLayout.PAGE_START);
		pack();
		// The worker and timer must start before setVisible, because setVisible blocks for a modal
		// dialog.
		ProgressStarter starter = new ProgressStarter(tracker);
		starter.start();
		pollTimer = new Timer(1000,
		                      new ProgressDialogTickListener(this));
		pollTimer.start();
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 -
		            owner.getWidth() / 2,
		            owner.getToolkit().getScreenSize().height / 2 -
		            owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	JProgressBar progressBar;
	Timer pollTimer;
	ProgressState tracker;
	private JFrame owner;
	private String message;
	private int maxProgress = 10000;
}
