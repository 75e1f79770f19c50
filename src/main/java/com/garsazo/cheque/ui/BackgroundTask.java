/*
 * Runs compute on a background thread. The constructor builds that thread around a TaskRunner,
 * which afterwards queues a no-op on the event thread, and startWork starts the thread.
 */
package com.garsazo.cheque.ui;

public abstract class BackgroundTask {
	ThreadHolder threadHolder;

	public abstract Object compute();

	public BackgroundTask() {
		final NoOpRunnable runnable = new NoOpRunnable(this);
		final TaskRunner taskRunner = new TaskRunner(this, runnable);
		final Thread thread = new Thread(taskRunner);
		this.threadHolder = new ThreadHolder(thread);
	}

	/**
	 * After compute ends, TaskRunner clears the held thread, so calls from then on start nothing.
	 */
	public final void startWork() {
		final Thread thread = this.threadHolder.getThread();
		if (thread != null) {
			thread.start();
		}
	}

	/**
	 * Same as startWork.
	 */
	public final void start() {
		startWork();
	}

	/**
	 * Same as startWork.
	 */
	public final void execute() {
		startWork();
	}
}
