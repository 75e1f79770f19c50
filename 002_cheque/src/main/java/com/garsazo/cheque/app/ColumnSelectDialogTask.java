package com.garsazo.cheque.app;

/**
 * Creates a ColumnSelectDialog for the main window and calls only buildUi on it.
 */
final class ColumnSelectDialogTask implements Runnable {
	private MainController owner;

	ColumnSelectDialogTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		ColumnSelectDialog dialog = new ColumnSelectDialog(owner.window, owner.window.translator);
		dialog.buildUi();
		
	}
	
}
