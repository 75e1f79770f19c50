/*
 * Resets the shared state to zero progress, not done and not cancelled, then runs ProgressLoop, so
 * compute returns only after the loop ends.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ProgressStarter extends BackgroundTask
{
	private ProgressState state;
	
	ProgressStarter(ProgressState state)
	{
		this.state = state;
	}
	
	@Override
	public final Object compute()
	{
		state.progress = 0;
		state.done = false;
		state.cancelled = false;
		
		return new ProgressLoop(state);
	}
}
