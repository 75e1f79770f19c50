package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Adds a payee through PayeeEditDialog to customerView.payees and reloads the list; only admins
 * may when login is enabled.
 */
final class AddItemTask implements Runnable {
    private CommandDispatcher frame;
    
    AddItemTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] arrayOfString = new String[] { this.frame.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog localMessageDialog = new MessageDialog(
                    this.frame.frame, this.frame.frame.strings,
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    arrayOfString, null, IconLoader.loadIcon("images/info32.png"));
            localMessageDialog.setVisible(true);
            return;
        }
        PayeeEditDialog localCustomerDialog = new PayeeEditDialog(
                this.frame.frame.customerView, this.frame.frame, this.frame.frame.strings);
        localCustomerDialog.buildDialog();
        // An unsaved dialog leaves the list unchanged.
        if (localCustomerDialog.isConfirmed()) {
            this.frame.frame.customerView.payees.add(localCustomerDialog
                    .getPayee());
            this.frame.frame.customerView.reloadPayees();
        }
    }
}
