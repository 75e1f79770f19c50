/*
 * Runnable that builds a QuickExportDialog on the dispatcher's main frame with its Messages, then
 * calls buildLayout.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask3 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask3(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		QuickExportDialog dialog = new QuickExportDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildLayout();
	}
}
