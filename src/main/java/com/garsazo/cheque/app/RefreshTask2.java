/*
 * Runnable that makes the dispatcher's frame refresh itself by calling refresh.
 */
package com.garsazo.cheque.app;

final class RefreshTask2 implements Runnable {
	private CommandDispatcher owner;

	RefreshTask2(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		owner.frame.refresh();
		
	}
	
}
