package com.garsazo.cheque.app;

/**
 * Switches the main window to its payee list.
 */
final class CustomerListTask implements Runnable {
    private CommandDispatcher frame;

    CustomerListTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.frame.currentView = "CUSTOMER";
        frame.frame.reload(false);
    }
}
