package com.garsazo.cheque.app;

/**
 * Deferred task that shows the contact dialog.
 *
 */
final class ContactDialogTask implements Runnable {
    /** Dispatcher that owns the cheque frame context. */
    private CommandDispatcher2 dispatcher;

    /**
     * Creates a contact dialog task for the associated cheque frame.
     *
     * @param dispatcher owning dispatcher
     */
    ContactDialogTask(CommandDispatcher2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Shows the contact dialog.
     */
    @Override
    public void run() {
        // Builds a new contact dialog on each command, owned by the cheque frame and using the
        // dispatcher's message bundle.
        ContactDialog cd = new ContactDialog(
            dispatcher.editor, dispatcher.resources);
        cd.setVisible(true);
    }
}
