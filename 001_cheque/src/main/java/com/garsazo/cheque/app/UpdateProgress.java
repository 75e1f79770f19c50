package com.garsazo.cheque.app;

public final class UpdateProgress
{
  private int maximum;
  int progressValue = 0;
  boolean finished = false;
  boolean running = false;
  boolean failed = false;
  
  String content;
  
  public UpdateProgress(String content)
  {
    this.content = content;
    this.maximum = 100;
  }
  
  public final int getMaximum()
  {
    return this.maximum;
  }
  
  public final int getProgress()
  {
    return this.progressValue;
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
