/*
 * When run, opens a batch print frame for the dispatcher's frame, its strings and its current
 * account, and starts printing right away.
 */
package com.garsazo.cheque.app;

final class BatchPrintRunnable implements Runnable {
	private CommandDispatcher owner;

	BatchPrintRunnable(final CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BatchPrintFrame frame =
		        new BatchPrintFrame(this.owner.frame, this.owner.frame.strings, this.owner.frame.currentAccount);
		frame.startPrinting();
	}
}
