package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

/**
 * Reset the progress of the owner and classify its cheques
 * in the background.
 */

final class LoadChequesTask extends BackgroundTask
{
	private SequenceGenerator owner;
	
	LoadChequesTask(SequenceGenerator owner)
	{
		this.owner = owner;
	}
	
	/**
	 * The counters are cleared before the reset so progress starts from zero. The whole
	 * classification runs inside the ChequeClassifier constructor.
	 */
	@Override
	public final Object compute() 
	{
		this.owner.processed = 0;
		this.owner.finished = false;
		
		SequenceGenerator.reset(this.owner, false);
		
		return new ChequeClassifier(this.owner);
	}
}
