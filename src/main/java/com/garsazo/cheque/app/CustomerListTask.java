package com.garsazo.cheque.app;

/**
 * Switches the main window to its payee list.
 */
final class CustomerListTask implements Runnable {
    private CommandDispatcher dispatcher;

    CustomerListTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.frame.currentView = "CUSTOMER";
        dispatcher.frame.reload(false);
    }
}
