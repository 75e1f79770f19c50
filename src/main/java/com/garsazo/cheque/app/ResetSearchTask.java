/*
 * Reopens the account view by calling openAccount with an empty string and an id of -1.
 */
package com.garsazo.cheque.app;

final class ResetSearchTask implements Runnable {
    private CommandDispatcher dispatcher;
    
    ResetSearchTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        this.dispatcher.frame.openAccount("", -1L);
    }
}
