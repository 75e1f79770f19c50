/*
 * Runnable that builds a font preferences dialog on the dispatcher's frame with the frame's
 * strings and shows it.
 */
package com.garsazo.cheque.app;

final class PavFontTask implements Runnable {
	private CommandDispatcher dispatcher;

	PavFontTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		FontPreferencesDialog dialog = new FontPreferencesDialog(
				this.dispatcher.frame, this.dispatcher.frame.strings);
		dialog.showDialog();
	}
}
