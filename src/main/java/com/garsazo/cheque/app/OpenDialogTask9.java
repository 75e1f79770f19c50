/*
 * Runnable that builds an AccountListDialog on the dispatcher's main frame with its Messages, then
 * calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask9 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask9(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		AccountListDialog dialog = new AccountListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
