/*
 * Runnable that builds a stamp dialog on the dispatcher's frame with the frame's strings and
 * displays it.
 */
package com.garsazo.cheque.app;

final class PavStampTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavStampTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		StampDialog dialog = new StampDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings);
		dialog.display();
	}
}
