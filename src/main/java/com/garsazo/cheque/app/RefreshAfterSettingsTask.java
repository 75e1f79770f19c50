package com.garsazo.cheque.app;

/**
 * Imports cheques from a file into the current cheque book, then refreshes the list when the
 * import succeeded.
 */
final class RefreshAfterSettingsTask implements Runnable {
	private CommandDispatcher owner;

	RefreshAfterSettingsTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ImportDialog2 dialog = new ImportDialog2(owner.frame, owner.frame.strings, owner.frame.currentAccount);
		dialog.buildUi();
		if (dialog.isSucceeded()) {
			owner.frame.refresh();
		}
	}
}
