/*
 * Runnable that builds a ContactDialog on the dispatcher's main frame with its Messages and makes
 * it visible.
 */
package com.garsazo.cheque.app;

final class OpenWindowTask2 implements Runnable {

	private CommandDispatcher owner;
	
	OpenWindowTask2(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		ContactDialog dialog = new ContactDialog(this.owner.frame, this.owner.frame.strings);
		dialog.setVisible(true);
	}
}
