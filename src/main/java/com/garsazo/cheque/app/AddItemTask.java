/*
 * Adds a payee for its dispatcher's frame: a rights check can end the task with a message, and
 * otherwise a confirmed payee dialog's result is appended to the customer view's payee list before
 * that list is reloaded.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Adds a payee through PayeeEditDialog to customerView.payees and reloads the list; only admins
 * may when login is enabled.
 */
final class AddItemTask implements Runnable {
    /**
     * Reached only through its frame, which supplies the strings, the customer view and the payee
     * list.
     */
    private CommandDispatcher dispatcher;
    
    AddItemTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        // A null session store or disabled login lets anyone through; only a non-admin with login
        // enabled is refused.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] message = new String[] { this.dispatcher.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog messageDialog = new MessageDialog(
                    this.dispatcher.frame, this.dispatcher.frame.strings,
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    message, null, IconLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        PayeeEditDialog payeeDialog = new PayeeEditDialog(
                this.dispatcher.frame.customerView, this.dispatcher.frame, this.dispatcher.frame.strings);
        payeeDialog.buildDialog();
        // An unsaved dialog leaves the list unchanged.
        if (payeeDialog.isConfirmed()) {
            this.dispatcher.frame.customerView.payees.add(payeeDialog
                    .getPayee());
            // The reload comes after the add so the shown list includes the new payee.
            this.dispatcher.frame.customerView.reloadPayees();
        }
    }
}
