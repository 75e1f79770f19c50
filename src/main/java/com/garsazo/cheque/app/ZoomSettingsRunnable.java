/*
 * When run, builds the zoom settings dialog's interface for the dispatcher's frame, using the
 * frame's strings.
 */
package com.garsazo.cheque.app;

final class ZoomSettingsRunnable implements Runnable {
	private CommandDispatcher owner;

	ZoomSettingsRunnable(final CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ZoomSettingsDialog dialog = new ZoomSettingsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
	}
}
