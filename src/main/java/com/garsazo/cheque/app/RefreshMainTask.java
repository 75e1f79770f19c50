/*
 * Shows the report page again through the dispatcher's frame and does no other work.
 */
package com.garsazo.cheque.app;

final class RefreshMainTask implements Runnable {
    private CommandDispatcher dispatcher;

    RefreshMainTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.frame.showReportPage();
    }

}
