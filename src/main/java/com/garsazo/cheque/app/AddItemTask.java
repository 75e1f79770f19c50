package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Adds a payee through PayeeEditDialog to customerView.payees and reloads the list; only admins
 * may when login is enabled.
 */
final class AddItemTask implements Runnable {
    private CommandDispatcher frame;
    
    AddItemTask(CommandDispatcher dispatcher) {
        this.frame = dispatcher;
    }
    
    @Override
    public final void run() {
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] message = new String[] { this.frame.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog messageDialog = new MessageDialog(
                    this.frame.frame, this.frame.frame.strings,
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    message, null, IconLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        PayeeEditDialog payeeDialog = new PayeeEditDialog(
                this.frame.frame.customerView, this.frame.frame, this.frame.frame.strings);
        payeeDialog.buildDialog();
        // An unsaved dialog leaves the list unchanged.
        if (payeeDialog.isConfirmed()) {
            this.frame.frame.customerView.payees.add(payeeDialog
                    .getPayee());
            this.frame.frame.customerView.reloadPayees();
        }
    }
}
