/*
 * Creates a ColumnSelectDialog on the dispatcher's frame with the frame's strings and builds its
 * user interface through buildUi.
 */
package com.garsazo.cheque.app;

final class ColumnSelectDialogTask implements Runnable {
	private CommandDispatcher owner;

	ColumnSelectDialogTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ColumnSelectDialog dialog = new ColumnSelectDialog(owner.frame, owner.frame.strings);
		dialog.buildUi();
		
	}
	
}
