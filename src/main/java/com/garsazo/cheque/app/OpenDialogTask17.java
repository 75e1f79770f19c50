/*
 * Runnable that builds a StartupDialog on the dispatcher's main frame with its Messages, then
 * calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask17 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask17(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		StartupDialog dialog = new StartupDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
