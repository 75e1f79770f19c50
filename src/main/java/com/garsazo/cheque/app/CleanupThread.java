/*
 * A thread that loads SessionCache and then ChequeCache when it runs.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.SessionCache;
import com.garsazo.cheque.report.ChequeCache;

final class CleanupThread extends Thread{
	CleanupThread(FrameShower starter){
	}
	
	@Override
	public final void run(){
		SessionCache.load();
		ChequeCache.load();
	}
}
