/*
 * Runnable that builds a ParticularsListDialog on the dispatcher's main frame with its Messages,
 * then calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask12 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask12(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ParticularsListDialog dialog = new ParticularsListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
