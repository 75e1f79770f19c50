package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

/**
 * Deferred task that closes the cheque window.
 *
 */
final class CloseWindowTask implements Runnable {
    /** Dispatcher that owns the cheque frame context. */
    private ChequeActionDispatcher dispatcher;

    /**
     * Creates a close task for the associated cheque frame.
     *
     * @param dispatcher owning dispatcher
     */
    CloseWindowTask(ChequeActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Dispatches a close event for the parent window.
     */
    @Override
    public void run() {
        // Sends a closing event instead of disposing, so the frame's window listener runs just as
        // for a user close.
        dispatcher.frame.dispatchEvent(
            new WindowEvent(dispatcher.parentWindow, WindowEvent.WINDOW_CLOSING)
        );
    }
}
