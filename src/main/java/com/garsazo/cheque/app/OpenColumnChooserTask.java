package com.garsazo.cheque.app;

/**
 * Opens a new ColumnChooserDialog over the main frame on every run.
 */
final class OpenColumnChooserTask implements Runnable {
    private CommandDispatcher frame;

    OpenColumnChooserTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        ColumnChooserDialog dialog = new ColumnChooserDialog(frame.frame, frame.frame.strings);
        dialog.showDialog();
    }
}
