package com.garsazo.cheque.app;

/**
 * Opens an ActionDialog2 over the main window, using the window's translator.
 */
final class ActionDialog2Task implements Runnable {
	private MainController owner;

	ActionDialog2Task(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ActionDialog2 dialog = new ActionDialog2(owner.window, owner.window.translator);
		dialog.show();
		
	}
	
}
