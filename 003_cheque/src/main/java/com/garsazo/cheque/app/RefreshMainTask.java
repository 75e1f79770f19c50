package com.garsazo.cheque.app;

/**
 * Asks the main frame to refresh everything through refreshAll.
 */
final class RefreshMainTask implements Runnable {
    private MainController frame;

    RefreshMainTask(MainController frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.frame.refreshAll();
    }

}
