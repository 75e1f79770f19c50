package com.garsazo.cheque.app;

import com.garsazo.cheque.io.BackgroundTask;

final class ChequeLoaderFactory extends BackgroundTask{
	private ChequeColors loadTask;
	
	ChequeLoaderFactory(ChequeColors loadTask){
		this.loadTask = loadTask;
	}
	
	@Override
	public final Object construct(){
		loadTask.processed = 0;
		loadTask.finished = false;
		return(new ChequeFileLoader(loadTask));
	}
}
