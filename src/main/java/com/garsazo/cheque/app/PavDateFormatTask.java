/*
 * Runnable that builds a date format dialog on the dispatcher's frame with the frame's strings and
 * shows it.
 */
package com.garsazo.cheque.app;

final class PavDateFormatTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavDateFormatTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		DateFormatDialog dialog = new DateFormatDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings);
		dialog.showDialog();
	}
}
