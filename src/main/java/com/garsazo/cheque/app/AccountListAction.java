/*
 * Opens the account list dialog, unless the session is restricted and lacks the function right. In
 * that case it shows a no-right message instead.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class AccountListAction
implements Runnable {
    private CommandDispatcher holder;

    AccountListAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Both parts of the test must hold to block the dialog; an unrestricted session opens the
        // list whatever its rights.
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            String[] arrstring = new String[]{this.holder.frame.strings.getText("ccFrame.noRight")};
            // The function-access text is used as both the dialog title and its heading, with the
            // no-right text as the only message line.
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.functionAccess"), this.holder.frame.strings.getText("ccFrame.functionAccess"), arrstring, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            AccountListDialog accountListDialog = new AccountListDialog(this.holder.frame, this.holder.frame.strings);
            accountListDialog.showDialog();
        }
    }
}
