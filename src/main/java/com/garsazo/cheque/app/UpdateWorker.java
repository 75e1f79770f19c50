/*
 * Resets the shared progress to zero and unfinished, so pollers see no earlier result, then runs
 * the whole download inside TemplateDownloader's constructor.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class UpdateWorker extends BackgroundTask
{
	private UpdateProgress task;
	
	UpdateWorker(UpdateProgress task)
	{
		this.task = task;
	}

	@Override
	public final Object compute()
	{
		task.progress = 0;
		task.finished = false;
		return new TemplateDownloader(task);
	}
}
