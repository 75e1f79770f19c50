/*
 * When run, calls confirmQuit on the dispatcher's frame.
 */
package com.garsazo.cheque.app;

final class ShowMainWindowTask implements Runnable {
	private CommandDispatcher dispatcher;

	ShowMainWindowTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		this.dispatcher.frame.confirmQuit();
	}
}
