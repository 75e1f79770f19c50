/*
 * Displays an undecorated modal dialog with an indeterminate progress bar while a
 * PvDateUpdateWorker writes the chosen date. It runs on its own thread because showing the modal
 * dialog blocks the calling thread until the worker's done method disposes it.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

final class PvDateProgressThread extends Thread {
	PvDateUpdateAction action;
	private final JDialog dialog;
	private final GregorianCalendar calendar;

	PvDateProgressThread(PvDateUpdateAction paramExecuteCommandTask,
			JDialog paramJDialog, GregorianCalendar paramGregorianCalendar) {
		this.action = paramExecuteCommandTask;
		this.dialog = paramJDialog;
		this.calendar = paramGregorianCalendar;
	}

	@Override
	public final void run() {
		this.dialog.setUndecorated(true);
		JProgressBar localJProgressBar = new JProgressBar();
		Dimension localDimension = localJProgressBar.getPreferredSize();
		// Fixes the bar at 300 by 60 pixels regardless of its preferred size.
		localDimension.width = 300;
		localDimension.height = 60;
		localJProgressBar.setPreferredSize(localDimension);
		localJProgressBar.setIndeterminate(true);
		localJProgressBar.setStringPainted(true);
		localJProgressBar.setString(this.action.frame.frame.strings.getString("ccFrame.updatePVDate"));
		this.dialog.add(localJProgressBar);
		// Centres the dialog on the screen, offset by half the frame's size; the
		// setLocationRelativeTo call after pack then replaces this position.
		this.dialog
				.setLocation(
						this.action.frame.frame.getToolkit().getScreenSize().width / 2
								- this.action.frame.frame.getWidth() / 2,
						this.action.frame.frame.getToolkit().getScreenSize().height / 2
								- this.action.frame.frame.getHeight() / 2);
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(this.action.frame.frame);
		PvDateUpdateWorker localPvDateUpdateWorker = new PvDateUpdateWorker(
				this, this.calendar, this.dialog);
		// The worker must be started before setVisible, because setVisible(true) on the modal
		// dialog does not return until the worker disposes it.
		localPvDateUpdateWorker.execute();
		this.dialog.setVisible(true);
	}
}
