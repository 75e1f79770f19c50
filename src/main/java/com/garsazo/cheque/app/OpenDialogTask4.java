/*
 * Runnable that builds a ViewerSettingsDialog on the dispatcher's main frame with its Messages,
 * then calls buildUi.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask4 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask4(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ViewerSettingsDialog dialog = new ViewerSettingsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
	}
}
