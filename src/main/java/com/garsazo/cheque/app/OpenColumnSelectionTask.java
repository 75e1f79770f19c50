package com.garsazo.cheque.app;

/**
 * Opens a new ColumnSelectionDialog over the main frame on every run.
 */
final class OpenColumnSelectionTask implements Runnable {
    private CommandDispatcher frame;

    OpenColumnSelectionTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        ColumnSelectionDialog dialog = new ColumnSelectionDialog(frame.frame, frame.frame.strings);
        dialog.buildAndShow();
    }
}
