package com.garsazo.cheque.app;

/**
 * Asks the main frame to refresh everything through refreshAll.
 */
final class RefreshMainTask implements Runnable {
    private CommandDispatcher frame;

    RefreshMainTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.frame.showReportPage();
    }

}
