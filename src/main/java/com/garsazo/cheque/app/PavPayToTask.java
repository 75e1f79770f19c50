/*
 * Runnable that builds a pay-to box dialog on the dispatcher's frame with the frame's strings and
 * shows it.
 */
package com.garsazo.cheque.app;

final class PavPayToTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavPayToTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		PayToBoxDialog dialog = new PayToBoxDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings);
		dialog.showDialog();
	}
}
