/*
 * When run, builds the backup settings dialog for the dispatcher's frame with the frame's strings,
 * then calls its isConfirmed method.
 */
package com.garsazo.cheque.app;

final class BackupSettingsRunnable implements Runnable {
	private CommandDispatcher owner;

	BackupSettingsRunnable(final CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BackupSettingsDialog dialog = new BackupSettingsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildContent();
		dialog.isConfirmed();
	}
}
