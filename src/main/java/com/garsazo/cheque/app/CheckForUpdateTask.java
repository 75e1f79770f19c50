/*
 * Runnable that asks the dispatcher's main frame to check for an update.
 */
package com.garsazo.cheque.app;

final class CheckForUpdateTask implements Runnable {

	private CommandDispatcher owner;
	
	CheckForUpdateTask(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		this.owner.frame.checkForUpdate();
	}
}
