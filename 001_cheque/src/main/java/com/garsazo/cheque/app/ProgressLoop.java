package com.garsazo.cheque.app;

final class ProgressLoop
{
  private ProgressState state;

  ProgressLoop(ProgressState pst)
  {
    this.state = pst;
    // simulated progress: random steps every half second until the maximum is reached
    while ((!pst.cancelled) && (!pst.complete)) {
      try {
        Thread.sleep(500L);
        pst.progress = ((int)(pst.progress + Math.random() * 500.0D));
        if (pst.progress >= pst.maxProgress) {
          pst.complete = true;
          pst.progress = pst.maxProgress;
        }
      }
      catch (InterruptedException e)
      {
      }
    }
  }
}
