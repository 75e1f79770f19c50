/*
 * Creates a ColumnChooserDialog with the dispatcher's frame and strings and calls showDialog on
 * it. Nothing else happens here.
 */
package com.garsazo.cheque.app;

final class OpenColumnChooserTask implements Runnable {
    private CommandDispatcher dispatcher;

    OpenColumnChooserTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        ColumnChooserDialog dialog = new ColumnChooserDialog(dispatcher.frame, dispatcher.frame.strings);
        dialog.showDialog();
    }
}
