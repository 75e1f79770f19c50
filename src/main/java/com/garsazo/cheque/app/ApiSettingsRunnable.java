/*
 * When run, opens the API settings dialog for the dispatcher's frame, passing the frame and its
 * strings.
 */
package com.garsazo.cheque.app;

final class ApiSettingsRunnable implements Runnable {
	private CommandDispatcher owner;

	ApiSettingsRunnable(final CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ApiSettingsDialog dialog = new ApiSettingsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
