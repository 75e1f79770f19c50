/*
 * Progress, source file and finished/running flags for a file job, shared by package code.
 */
package com.garsazo.cheque.app;

import java.io.File;

public final class FileProgressState
{
  int progress = 0;
  File sourceFile;
  boolean finished = false;
  boolean running = false;
  private boolean paused = false;

  public FileProgressState(File file)
  {
    this.sourceFile = file;
  }
}
