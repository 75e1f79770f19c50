/*
 * Runnable that builds an option box dialog on the dispatcher's frame with the frame's strings and
 * shows it.
 */
package com.garsazo.cheque.app;

final class PavOptionBoxTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavOptionBoxTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		OptionBoxDialog dialog = new OptionBoxDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings);
		dialog.showDialog();
	}
}
