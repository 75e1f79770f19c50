package com.garsazo.cheque.app;

/**
 * Runnable that builds the workspace dialog (WorkspaceDialog) on the main frame.
 */
final class OpenDialogTask18 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask18(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		WorkspaceDialog dlg = new WorkspaceDialog(this.owner.frame, this.owner.frame.strings);
		dlg.buildUi();
	}
}
