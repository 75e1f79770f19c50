package com.garsazo.cheque.app;

/**
 * Opens the footer preferences dialog on the main frame.
 */
final class SessionStartTask implements Runnable {
	private CommandDispatcher frame;

	SessionStartTask(CommandDispatcher frame) {
		this.frame = frame;
	}

	public final void run() {
		FooterPreferencesDialog footerDialog = new FooterPreferencesDialog(this.frame.frame, this.frame.frame.strings);
		footerDialog.showDialog();
	}
}
