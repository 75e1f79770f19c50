/*
 * Shows a modal dialog with a message and a progress bar while a ProgressTask runs in the
 * background. The task and a one-second Swing timer share one ProgressState, and the timer's
 * ProgressTimerListener copies its progress into the bar and disposes the dialog once the state
 * reports completion. Call buildAndShow once after construction; it returns only when the dialog
 * closes.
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

public final class ProgressDialog extends JDialog
{

	
	private JFrame owner;
	JProgressBar progressBar;
	/**
	 * Upper bound of the bar's range; the progress value from ProgressState is set against it.
	 */
	private int maxProgress = 10000;
	Timer timer;
	ProgressState monitor;
	private String message;

	public ProgressDialog(JFrame owner, String title, String msg, int max)
	{
		super(owner, title, true);
		this.message = msg;
		this.owner = owner;
		monitor = new ProgressState();
	}

	public final void buildAndShow()
	{
		// The user can't close the window; ProgressTimerListener disposes it when the work is
		// done.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(true);

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

		String msg = message;
		JLabel topLabel = new JLabel(msg);
		topPanel.add(topLabel);
		topPanel.add(Box.createHorizontalGlue());

		JPanel progressBarPanel = new JPanel();

		progressBar = new JProgressBar(0, maxProgress);
		progressBar.setIndeterminate(true);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setString("");

		progressBarPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

		progressBarPanel.add(progressBar);
		progressBarPanel.add(Box.createHorizontalGlue());

		topPanel.add(progressBarPanel);
		getContentPane().add(topPanel, BorderLayout.PAGE_START);

		pack();

		// The task and timer start before setVisible because setVisible(true) on a modal dialog
		// blocks until it closes.
		ProgressTask task = new ProgressTask(monitor);
		task.start();

		timer = new Timer(1000, new ProgressTimerListener(this));
		timer.start();

		pack();
		setResizable(true);
		setLocation((owner.getToolkit().getScreenSize().width / 2)
				- (owner.getWidth() / 2),
				(owner.getToolkit().getScreenSize().height / 2)
						- (owner.getHeight() / 2));
		setLocationRelativeTo(owner);
		setVisible(true);
	}

}
