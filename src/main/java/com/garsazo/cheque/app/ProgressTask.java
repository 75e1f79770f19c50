/*
 * Background task that resets the shared progress state, then builds a ProgressLoop whose
 * constructor runs until completion or cancellation.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ProgressTask extends BackgroundTask
{
  private ProgressState state;

  ProgressTask(ProgressState pst)
  {
    this.state = pst;
  }

  @Override
  public final Object compute() {
    this.state.progress = 0;
    this.state.done = false;
    this.state.cancelled = false;

    return new ProgressLoop(this.state);
  }
}
