/*
 * Sends one fixed tracking event through Tracker each time it runs; the dispatcher is ignored.
 */
package com.garsazo.cheque.app;

/**
 * Log Statusbar clicks
 * 
 * 
 */
final class StatusBarLogTask implements Runnable {

    StatusBarLogTask(ChequeActionDispatcher dispatcher) {
    }

    public final void run() {
        Tracker.track("software", "inside-statusbar", "inhouse");
    }

}
