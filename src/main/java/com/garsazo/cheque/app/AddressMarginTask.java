/*
 * Runnable that builds the address margin dialog on the dispatcher's frame, passing the frame's
 * string resources, and shows it.
 */
package com.garsazo.cheque.app;

final class AddressMarginTask implements Runnable {
	private CommandDispatcher dispatcher;

	AddressMarginTask(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void run() {
		AddressMarginDialog dialog = new AddressMarginDialog(
				this.dispatcher.frame, this.dispatcher.frame.strings);
		dialog.showDialog();
	}
}
