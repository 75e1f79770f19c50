/*
 * Runnable that builds an AddressLabelDialog on the dispatcher's main frame with its Messages,
 * then calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask5 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask5(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		AddressLabelDialog dialog = new AddressLabelDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
