/*
 * Shows the contact dialog for the dispatcher's frame, built with the frame's strings.
 */
package com.garsazo.cheque.app;

final class ContactAction
implements Runnable {
    private CommandDispatcher holder;

    ContactAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        ContactDialog contactDialog = new ContactDialog(this.holder.frame, this.holder.frame.strings);
        contactDialog.setVisible(true);
    }
}
