package com.garsazo.cheque.app;

/**
 * Opens an ActionDialog over the main window, using the window's translator.
 */
final class ActionDialogTask implements Runnable {
	private MainController owner;

	ActionDialogTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ActionDialog dialog = new ActionDialog(owner.window, owner.window.translator);
		dialog.show();
		
	}
	
}
