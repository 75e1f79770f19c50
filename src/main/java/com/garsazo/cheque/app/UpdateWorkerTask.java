/*
 * Starts a template update run: compute resets the shared progress object, then returns a new
 * TemplateDownloader built on it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class UpdateWorkerTask extends BackgroundTask {
	private UpdateProgress updater;

	UpdateWorkerTask(final UpdateProgress updater) {
		this.updater = updater;
	}

	@Override
	public final Object compute() {
		// The reset comes before the downloader is created, so the downloader starts from zero
		// progress and unfinished.
		updater.progress = 0;
		updater.finished = false;
		return new TemplateDownloader(updater);
	}
}
