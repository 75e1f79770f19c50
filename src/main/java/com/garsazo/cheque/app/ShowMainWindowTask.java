package com.garsazo.cheque.app;

/**
 * Only asks the main frame to confirm quitting.
 */
final class ShowMainWindowTask implements Runnable {
	private CommandDispatcher frame;

	ShowMainWindowTask(CommandDispatcher frame) {
		this.frame = frame;
	}

	public final void run() {
		this.frame.frame.confirmQuit();
	}
}
