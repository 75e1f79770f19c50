/*
 * Opens a fixed manual web address in the browser through SequenceGenerator.openInBrowser.
 */
package com.garsazo.cheque.app;

final class OpenManualAction
implements Runnable {
    private CommandDispatcher holder;

    OpenManualAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        String url = "https://www.vendor.example/manual/doc/";
        SequenceGenerator.openInBrowser(url);
    }
}
