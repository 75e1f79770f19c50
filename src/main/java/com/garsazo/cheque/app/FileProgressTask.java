/*
 * Background task that resets the shared file state to zero progress, not finished and not
 * running, then returns a MailAttachmentTask on it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class FileProgressTask extends BackgroundTask
{
  private FileProgressState tracker;

  FileProgressTask(FileProgressState pst)
  {
    this.tracker = pst;
  }

  @Override
  public final Object compute() {
    this.tracker.progress = 0;
    this.tracker.finished = false;
    this.tracker.running = false;

    return new MailAttachmentTask(this.tracker);
  }
}
