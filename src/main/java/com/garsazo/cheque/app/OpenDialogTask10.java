/*
 * Runnable that builds a CategoryListDialog on the dispatcher's main frame with its Messages, then
 * calls showCategories.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask10 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask10(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		CategoryListDialog dialog = new CategoryListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showCategories();
	}

}
