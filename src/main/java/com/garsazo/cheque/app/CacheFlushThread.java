package com.garsazo.cheque.app;

import com.garsazo.cheque.report.SessionCache;
import com.garsazo.cheque.report.ChequeCache;

final class CacheFlushThread extends Thread {

    // Constructor: the main application window is not kept
    CacheFlushThread(MainFrame mainFrame) {
    }

    /**
     * Saves the archive files first, then the cheque cache, off the calling thread.
     */
    public final void run() {
        SessionCache.save();
        ChequeCache.save();
    }
}
