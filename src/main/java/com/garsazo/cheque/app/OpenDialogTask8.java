/*
 * Runnable that builds a SystemPreferencesDialog on the dispatcher's main frame with its Messages,
 * then calls buildUi.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask8 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask8(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		SystemPreferencesDialog dialog = new SystemPreferencesDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
	}
}
