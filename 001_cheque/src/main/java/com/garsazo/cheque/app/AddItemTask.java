package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Adds a payee through CustomerDialog to customerSearch.cheques and reloads the list; only admins
 * may when login is enabled.
 */
final class AddItemTask implements Runnable {
    private CommandDispatcher frame;
    
    AddItemTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        if (MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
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
        CustomerDialog localCustomerDialog = new CustomerDialog(
                this.frame.frame.customerSearch, this.frame.frame, this.frame.frame.strings);
        localCustomerDialog.buildLayout();
        // An unsaved dialog leaves the list unchanged.
        if (localCustomerDialog.isSaved()) {
            this.frame.frame.customerSearch.cheques.add(localCustomerDialog
                    .getPayee());
            this.frame.frame.customerSearch.reloadCheques();
        }
    }
}
