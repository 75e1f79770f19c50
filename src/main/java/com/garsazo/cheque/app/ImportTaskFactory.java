/*
 * Resets the owner's progress counter and finished flag, then loads all cheques by building a
 * ChequeFileLoader.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportTaskFactory extends BackgroundTask{

	private SequenceGenerator owner;
	
	ImportTaskFactory(SequenceGenerator owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public final Object compute() {
		owner.currentPage = 0;
		owner.finished = false;
		return new ChequeFileLoader(owner);
	}

}
