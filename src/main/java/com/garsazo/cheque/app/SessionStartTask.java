/*
 * When run, opens the footer preferences dialog for the dispatcher's frame, using that frame's
 * strings object.
 */
package com.garsazo.cheque.app;

final class SessionStartTask implements Runnable {
	private CommandDispatcher dispatcher;

	SessionStartTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		FooterPreferencesDialog footerDialog = new FooterPreferencesDialog(this.dispatcher.frame, this.dispatcher.frame.strings);
		footerDialog.showDialog();
	}
}
