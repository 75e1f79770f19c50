/*
 * Runnable that asks the dispatcher's main frame to exit.
 */
package com.garsazo.cheque.app;

final class ExitTask implements Runnable {

	private CommandDispatcher owner;
	
	ExitTask(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		this.owner.frame.exit();
	}
}
