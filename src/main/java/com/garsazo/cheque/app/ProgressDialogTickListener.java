/*
 * Runs on each tick of the progress dialog's poll timer. It copies the tracker's progress into the
 * bar, and once the tracker reports done it stops the timer and then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressDialogTickListener implements ActionListener {
	private ProgressDialog owner;

	ProgressDialogTickListener(ProgressDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.progressBar.setValue(
				owner.tracker.getProgress());
		if (owner.tracker.isDone()) {
			owner.pollTimer.stop();
			owner.dispose();
		}
	}
}
