/*
 * Progress data that ProgressStarter resets and ProgressLoop advances toward maxProgress, which is
 * 1000 by default.
 */
package com.garsazo.cheque.app;

final class ProgressState
{
	int progress;
	int maxProgress;
	boolean done;
	boolean cancelled;
	
	public ProgressState()
	{
		progress = 0;
		maxProgress = 1000; 
		done = false;
		cancelled = false;
	}
	
	public final int getProgress()
	{
		return progress;
	}

	public final boolean isDone()
	{
		return done;
	}
	
}
