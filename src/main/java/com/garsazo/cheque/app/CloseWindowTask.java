package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

/**
 * Deferred task that closes the cheque window.
 *
 */
final class CloseWindowTask implements Runnable {
    /** Dispatcher that owns the cheque frame context. */
    private CommandDispatcher2 dispatcher;

    /**
     * Creates a close task for the associated cheque frame.
     *
     * @param dispatcher owning dispatcher
     */
    CloseWindowTask(CommandDispatcher2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Dispatches a close event for the parent window.
     */
    @Override
    public void run() {
        // Sends a closing event instead of disposing, so the frame's window listener runs just as
        // for a user close.
        dispatcher.editor.dispatchEvent(
            new WindowEvent(dispatcher.parentFrame, WindowEvent.WINDOW_CLOSING)
        );
    }
}
