/*
 * Creates an AddressPrintDialog2 with the dispatcher's frame and strings and calls buildLayout on
 * it. Nothing else happens here.
 */
package com.garsazo.cheque.app;

final class OpenAddressPrintTask implements Runnable {
    private CommandDispatcher dispatcher;

    OpenAddressPrintTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        AddressPrintDialog2 dialog = new AddressPrintDialog2(dispatcher.frame, dispatcher.frame.strings);
        dialog.buildLayout();
    }
}
