/*
 * A thread that calls load on SessionCache and then on SecondaryCache, in that order.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.SecondaryCache;
import com.garsazo.cheque.report.SessionCache;

final class ResourceReleaseThread extends Thread {

	ResourceReleaseThread(FrameShower owner){}
	
	@Override
	public final void run() {
		SessionCache.load();
		SecondaryCache.load();
	}
}
