/*
 * Runnable that builds an IssueTemplateDialog on the dispatcher's main frame with its Messages,
 * then calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask11 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask11(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		IssueTemplateDialog dialog = new IssueTemplateDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
