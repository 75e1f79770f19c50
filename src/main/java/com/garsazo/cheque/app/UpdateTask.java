/*
 * Task whose compute resets the shared UpdateWorker2 counters, then returns a new SettingsLoader
 * built on that worker.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class UpdateTask extends BackgroundTask {

	private UpdateWorker2 worker;

	UpdateTask(final UpdateWorker2 worker) {
		this.worker = worker;
	}

	@Override
	public final Object compute() {
		this.worker.processed = 0;
		this.worker.done = false;
		return new SettingsLoader(this.worker);
	}
}
