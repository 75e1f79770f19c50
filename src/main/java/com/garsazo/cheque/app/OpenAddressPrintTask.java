package com.garsazo.cheque.app;

/**
 * Opens a new AddressPrintDialog2 over the main frame on every run.
 */
final class OpenAddressPrintTask implements Runnable {
    private CommandDispatcher frame;

    OpenAddressPrintTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        AddressPrintDialog2 dialog = new AddressPrintDialog2(frame.frame, frame.frame.strings);
        dialog.buildLayout();
    }
}
