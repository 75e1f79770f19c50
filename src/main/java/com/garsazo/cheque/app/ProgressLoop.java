/*
 * Blocks in its constructor, adding a random 0 to 499 to progress every 500 ms until maxProgress
 * is reached, then clamps progress and sets done.
 */
package com.garsazo.cheque.app;

final class ProgressLoop
{
	ProgressLoop(ProgressState aState)
	{
		for (;;)
		{
			if (aState.done) break;
			try
			{
				Thread.sleep(500);
				aState.progress += Math.random() * 500;
				if (aState.progress >= aState.maxProgress)
				{
					aState.done = true;
					aState.progress = aState.maxProgress;
				}
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				// The dialog closes only once done is set.
				aState.done = true;
				break;
			}
		}
	}
}
