/*
 * State shared between the update job, which writes the progress and the flags, and the timer
 * listener, which reads them through the getters; the maximum is always 100.
 */
package com.garsazo.cheque.app;

public final class UpdateProgress
{
  private int maximum;
  int progress = 0;
  boolean finished = false;
  boolean running = false;
  boolean failed = false;
  
  String content;
  
  public UpdateProgress(String content)
  {
    this.content = content;
    this.maximum = 100;
  }

  public UpdateProgress()
  {
    this("");
  }
  
  public final int getMaximum()
  {
    return this.maximum;
  }
  
  public final int getProgress()
  {
    return this.progress;
  }
  
  public final boolean isFinished()
  {
    return this.finished;
  }
  
  public final boolean isFailed()
  {
    return this.failed;
  }
}
