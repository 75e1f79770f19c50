/*
 * Runnable that creates a LabelFrame for the dispatcher's frame, passing the frame's strings and
 * the "pav" key, and builds its UI.
 */
package com.garsazo.cheque.app;

final class PavLabelTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavLabelTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {

		LabelFrame labelFrame = new LabelFrame(this.dispatcher.frame,
				this.dispatcher.frame.strings, "pav");
		labelFrame.buildUi();

	}
}
