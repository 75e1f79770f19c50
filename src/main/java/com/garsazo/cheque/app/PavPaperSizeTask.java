/*
 * Runnable that builds a paper size dialog on the dispatcher's frame with the frame's strings and
 * opens it.
 */
package com.garsazo.cheque.app;

final class PavPaperSizeTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavPaperSizeTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		PaperSizeDialog dialog = new PaperSizeDialog(this.dispatcher.frame,
				this.dispatcher.frame.strings);
		dialog.openDialog();
	}
}
