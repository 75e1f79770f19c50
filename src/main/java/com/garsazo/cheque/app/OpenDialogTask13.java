/*
 * Runnable that builds an AuditCodeListDialog on the dispatcher's main frame with its Messages,
 * then calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask13 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask13(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		AuditCodeListDialog dialog = new AuditCodeListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
