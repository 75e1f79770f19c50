package com.garsazo.cheque.app;

/**
 * Asks the main window to refresh its view and keeps no state of its own.
 */
final class RefreshTask2 implements Runnable {
	private MainController owner;

	RefreshTask2(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		owner.window.refreshView();
		
	}
	
}
