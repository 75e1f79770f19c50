/*
 * Runnable that opens an ActionDialog on the dispatcher's frame, passing the frame's strings for
 * its text.
 */
package com.garsazo.cheque.app;

final class ActionDialogTask implements Runnable {
	private CommandDispatcher owner;

	ActionDialogTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ActionDialog dialog = new ActionDialog(owner.frame, owner.frame.strings);
		dialog.show();
		
	}
	
}
