/*
 * Runnable that opens a NumberingDialog on the dispatcher's frame, passing the frame's strings and
 * the "pav" key.
 */
package com.garsazo.cheque.app;

final class PavNumberTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavNumberTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		NumberingDialog dialog = new NumberingDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings, "pav");
		dialog.display();
	}
}
