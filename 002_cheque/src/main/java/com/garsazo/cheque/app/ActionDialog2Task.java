/*
 * Runnable that opens an ActionDialog2 on the dispatcher's frame, passing the frame's strings for
 * its text.
 */
package com.garsazo.cheque.app;

final class ActionDialog2Task implements Runnable {
	private CommandDispatcher owner;

	ActionDialog2Task(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ActionDialog2 dialog = new ActionDialog2(owner.frame, owner.frame.strings);
		dialog.show();
		
	}
	
}
