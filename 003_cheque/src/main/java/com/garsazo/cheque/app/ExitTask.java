package com.garsazo.cheque.app;

/**
 * Runnable that hands application exit to the main frame.
 */
final class ExitTask implements Runnable {

	private MainController owner;
	
	ExitTask(MainController parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		this.owner.frame.exit();
	}
}
