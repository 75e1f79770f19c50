/*
 * Background task that resets the shared SequenceGenerator to page 0, unfinished, then returns a
 * new ChequeFileLoader wrapping it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ChequeLoaderFactory extends BackgroundTask{
	private SequenceGenerator loadTask;
	
	ChequeLoaderFactory(SequenceGenerator loadTask){
		this.loadTask = loadTask;
	}
	
	@Override
	public final Object compute(){
		loadTask.currentPage = 0;
		loadTask.finished = false;
		return(new ChequeFileLoader(loadTask));
	}
}
