/*
 * Synchronized holder for a BackgroundTask's thread, cleared once its work ends.
 */
package com.garsazo.cheque.ui;

final class ThreadHolder {
	private Thread thread;

	final synchronized Thread getThread() {
		return this.thread;
	}

	final synchronized void clearThread() {
		this.thread = null;
	}

	ThreadHolder(final Thread thread) {
		this.thread = thread;
	}
}
