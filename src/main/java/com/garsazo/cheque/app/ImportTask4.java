/*
 * Task whose compute resets the worker's counters, then builds a FileImporter; that constructor
 * performs the whole import and sets done.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportTask4 extends BackgroundTask {

	private ImportWorker3 worker;

	ImportTask4(final ImportWorker3 theWorker) {
		this.worker = theWorker;
	}

	@Override
	public final Object compute() {
		this.worker.processed = 0;
		this.worker.done = false;

		return new FileImporter(this.worker);
	}
}
