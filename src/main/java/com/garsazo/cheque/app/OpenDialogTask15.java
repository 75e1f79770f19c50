/*
 * Runnable that builds an ItemListDialog on the dispatcher's main frame with its Messages, then
 * calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask15 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask15(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ItemListDialog dialog = new ItemListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
