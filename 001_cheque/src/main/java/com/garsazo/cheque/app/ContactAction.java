package com.garsazo.cheque.app;

final class ContactAction
implements Runnable {
    private ActionCommandListener holder;

    ContactAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Shows the contact dialog without consulting session or rights state.
        ContactDialog contactDialog = new ContactDialog(this.holder.frame, this.holder.frame.resourceBundle);
        contactDialog.setVisible(true);
    }
}
