/*
 * Runnable that builds a NumberSystemDialog on the dispatcher's main frame with its Messages, then
 * calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask6 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask6(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NumberSystemDialog dialog = new NumberSystemDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
