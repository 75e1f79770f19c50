/*
 * Calls compute, clears the held thread even if compute throws, then queues onDone on the event
 * thread.
 */
package com.garsazo.cheque.ui;

import javax.swing.SwingUtilities;

final class TaskRunner implements Runnable {
	private BackgroundTask owner;
	private final Runnable onDone;

	TaskRunner(final BackgroundTask backgroundTask, final Runnable onDone) {
		this.owner = backgroundTask;
		this.onDone = onDone;
	}

	@Override
		public final void run() {
		try {
			this.owner.compute();
		} finally {
			this.owner.threadHolder.clearThread();
		}
		// Outside the finally, so onDone is skipped when compute throws.
		SwingUtilities.invokeLater(this.onDone);
	}
}
