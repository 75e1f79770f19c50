/*
 * Runnable that builds a PrinterSettingsDialog on the dispatcher's main frame with its Messages,
 * then calls buildUi.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask7 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask7(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		PrinterSettingsDialog dialog = new PrinterSettingsDialog(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
	}
}
