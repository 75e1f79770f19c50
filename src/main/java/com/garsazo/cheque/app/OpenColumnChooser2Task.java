package com.garsazo.cheque.app;

/**
 * Opens a new ColumnChooserDialog2 over the main frame on every run.
 */
final class OpenColumnChooser2Task implements Runnable {
    private CommandDispatcher frame;

    OpenColumnChooser2Task(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        ColumnChooserDialog2 dialog = new ColumnChooserDialog2(frame.frame, frame.frame.strings);
        dialog.display();

    }
}
