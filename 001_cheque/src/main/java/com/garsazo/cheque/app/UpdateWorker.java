/*
 * Background task whose getResult resets the shared progress flags and then builds an UpdateJob,
 * whose constructor performs the entire update.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class UpdateWorker extends BackgroundTask
{
  private UpdateProgress progress;
  
  UpdateWorker(UpdateProgress progress)
  {
    this.progress = progress;
  }

  @Override
  public final Object getResult()
  {
    this.progress.progressValue = 0;
    this.progress.finished = false;
    this.progress.running = false;
    return new UpdateJob(this.progress);
  }
}
