/*
 * Creates a ColumnSelectionDialog with the dispatcher's frame and strings and calls buildAndShow
 * on it. Nothing else happens here.
 */
package com.garsazo.cheque.app;

final class OpenColumnSelectionTask implements Runnable {
    private CommandDispatcher dispatcher;

    OpenColumnSelectionTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        ColumnSelectionDialog dialog = new ColumnSelectionDialog(dispatcher.frame, dispatcher.frame.strings);
        dialog.buildAndShow();
    }
}
