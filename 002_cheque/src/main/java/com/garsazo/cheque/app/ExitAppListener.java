/*
 * Closes the main window, reached through the license task, and then ends the JVM with exit status
 * 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAppListener implements ActionListener {
	private LicenseStatusTask task;

	ExitAppListener(LicenseStatusTask task) {
		this.task = task;
	}

	public final void actionPerformed(ActionEvent e) {
		this.task.frame.mainFrame.dispose();
		System.exit(0);
	}
}
