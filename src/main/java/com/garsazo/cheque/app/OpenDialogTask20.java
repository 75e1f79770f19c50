/*
 * Runnable that builds a FooterPreferencesDialog on the dispatcher's main frame with its Messages,
 * then calls showDialog.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask20 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask20(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		FooterPreferencesDialog dialog = new FooterPreferencesDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
