/*
 * Creates a ColumnChooserDialog2 with the dispatcher's frame and strings and calls display on it.
 * Nothing else happens here.
 */
package com.garsazo.cheque.app;

final class OpenColumnChooser2Task implements Runnable {
    private CommandDispatcher dispatcher;

    OpenColumnChooser2Task(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        ColumnChooserDialog2 dialog = new ColumnChooserDialog2(dispatcher.frame, dispatcher.frame.strings);
        dialog.display();

    }
}
