/*
 * Empty callback that BackgroundTask queues on the event thread after compute ends.
 */
package com.garsazo.cheque.ui;

final class NoOpRunnable implements Runnable {
	private BackgroundTask task;

	NoOpRunnable(final BackgroundTask backgroundTask) {
		this.task = backgroundTask;
	}

	@Override
		public final void run() {
	}
}
