/*
 * Opens the footer preferences dialog only when the session holds the access right. Otherwise it
 * shows the function-access no-right message.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class FooterPreferencesAction
implements Runnable {
    private CommandDispatcher holder;

    FooterPreferencesAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Unlike the account and printer commands, this test ignores isRestricted, so an
        // unrestricted session without the access right is still blocked.
        if (!MainLauncher.sessionStore.hasAccessRight()) {
            String[] message = new String[]{this.holder.frame.strings.getText("ccFrame.noRight")};
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.functionAccess"), this.holder.frame.strings.getText("ccFrame.functionAccess"), message, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            FooterPreferencesDialog footerPreferencesDialog = new FooterPreferencesDialog(this.holder.frame, this.holder.frame.strings);
            footerPreferencesDialog.showDialog();
        }
    }
}
