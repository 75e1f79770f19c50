package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.IconLoader;

/**
 * Creates an account through AccountDialog and switches the main frame to it; only admins may when
 * login is enabled.
 */
final class FolderSearchTask implements Runnable {
    private CommandDispatcher frame;
    
    FolderSearchTask(CommandDispatcher dispatcher) {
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
        Account account = new Account();
        // A new AccountListDialog is made on every run and becomes the account dialog's owner.
        AccountListDialog searchCriteria = new AccountListDialog(
                this.frame.frame, this.frame.frame.strings);
        AccountDialog accountDialog = new AccountDialog(
                searchCriteria, this.frame.frame,
                this.frame.frame.strings, account);
        accountDialog.buildAndShow();
        // Only a saved account becomes current, sets hasAccounts, switches the view to "FOLDER"
        // and refreshes; cancelling changes nothing.
        if (accountDialog.getSaved()) {
            this.frame.frame.currentAccount = accountDialog
                    .getAccount();
            this.frame.frame.hasAccounts = true;
            this.frame.frame.currentView = "FOLDER";
            this.frame.frame.refresh();
        }
    }
}
