/*
 * Runnable that builds a HeaderFrame on the dispatcher's main frame with its Messages, then calls
 * buildContent.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask19 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask19(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HeaderFrame dialog = new HeaderFrame(this.owner.frame, this.owner.frame.strings);
		dialog.buildContent();
	}
}
