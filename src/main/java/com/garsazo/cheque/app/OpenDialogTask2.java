/*
 * Runnable that builds an OptionsDialog on the dispatcher's main frame with its Messages, then
 * calls buildUi.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask2 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask2(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		OptionsDialog dialog = new OptionsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
	}
}
