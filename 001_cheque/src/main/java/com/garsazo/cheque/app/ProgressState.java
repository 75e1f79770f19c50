/*
 * Progress counters shared between a worker and its reader, starting at 0 of 1000, neither
 * complete nor cancelled.
 */
package com.garsazo.cheque.app;

final class ProgressState
{
  int progress;
  int maxProgress;
  boolean complete;
  boolean cancelled;

  public ProgressState()
  {
    this.progress = 0;
    this.maxProgress = 1000;
    this.complete = false;
    this.cancelled = false;
  }

  public final int getProgress() {
    return this.progress;
  }

  public final boolean isComplete() {
    return this.complete;
  }
}
