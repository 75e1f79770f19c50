/*
 * Runs as a dispatcher command that reads the access right from the session store. Without that
 * right it shows an info message refusing the function; with it, it opens the header dialog owned
 * by the dispatcher's frame.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class HeaderAction
implements Runnable {
    /**
     * Dispatcher whose frame owns the dialogs and supplies every localized text.
     */
    private CommandDispatcher holder;

    HeaderAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // This checks the access right alone, unlike the function-right actions. It therefore
        // refuses restricted and unrestricted sessions alike.
        if (!MainLauncher.sessionStore.hasAccessRight()) {
            String[] message = new String[]{this.holder.frame.strings.getText("ccFrame.noRight")};
            // The refusal carries one line of text, titled with the function access text.
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.functionAccess"), this.holder.frame.strings.getText("ccFrame.functionAccess"), message, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            HeaderDialog headerDialog = new HeaderDialog(this.holder.frame, this.holder.frame.strings);
            headerDialog.showDialog();
        }
    }
}
