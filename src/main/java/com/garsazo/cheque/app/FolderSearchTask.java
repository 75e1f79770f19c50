/*
 * Creates an account through an AccountDialog once the user passes the rights check. When the
 * dialog reports a save, the saved account becomes the frame's current account, hasAccounts is
 * set, the view switches to "FOLDER" and the frame refreshes. A dialog closed without saving
 * changes nothing in the frame.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.IconLoader;

final class FolderSearchTask implements Runnable {
    private CommandDispatcher dispatcher;
    
    FolderSearchTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        // A null sessionStore skips the rights check.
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
        // Starts from an empty Account that the dialog fills in.
        Account account = new Account();
        // A new AccountListDialog is made on every run and becomes the account dialog's owner.
        AccountListDialog searchCriteria = new AccountListDialog(
                this.dispatcher.frame, this.dispatcher.frame.strings);
        AccountDialog accountDialog = new AccountDialog(
                searchCriteria, this.dispatcher.frame,
                this.dispatcher.frame.strings, account);
        accountDialog.buildAndShow();
        // Frame state changes only after a save, so a cancelled dialog keeps the previous current
        // account and view.
        if (accountDialog.getSaved()) {
            this.dispatcher.frame.currentAccount = accountDialog
                    .getAccount();
            this.dispatcher.frame.hasAccounts = true;
            this.dispatcher.frame.currentView = "FOLDER";
            this.dispatcher.frame.refresh();
        }
    }
}
