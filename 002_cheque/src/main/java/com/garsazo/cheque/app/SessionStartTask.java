package com.garsazo.cheque.app;

/**
 * Opens the footer preferences dialog on the main frame.
 */
final class SessionStartTask implements Runnable {
	private MainActionListener frame;

	SessionStartTask(MainActionListener frame) {
		this.frame = frame;
	}

	public final void run() {
		FooterPreferencesDialog footerDialog = new FooterPreferencesDialog(this.frame.mainFrame, this.frame.mainFrame.translator);
		footerDialog.showDialog();
	}
}
