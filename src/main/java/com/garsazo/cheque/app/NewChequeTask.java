/*
 * Opens an editor on a new cheque for the current account, after a rights check and a check that
 * the account has not reached its end number. At most one ChequeEditor per account id is kept in
 * openTabs: markOpened decides whether a new editor is made and stored there, or the stored one is
 * reused, brought back to normal state and moved to the front.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import java.awt.Frame;

final class NewChequeTask implements Runnable {
    private CommandDispatcher dispatcher;
    
    NewChequeTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        // A null sessionStore skips the rights check.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] messageLines = new String[] { this.dispatcher.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog dialog = new MessageDialog(
                    this.dispatcher.frame, this.dispatcher.frame.strings,
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    messageLines, null, IconLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            return;
        }
        // When the account reports that its end number is reached, a message is shown and no
        // editor is opened or reused.
        if (this.dispatcher.frame.currentAccount.isEndNumberReached()) {
            String[] messageLines = new String[] { this.dispatcher.frame.strings
                    .getString("chequeFrame.endReach") };
            MessageDialog dialog = new MessageDialog(
                    this.dispatcher.frame,
                    this.dispatcher.frame.strings,
                    this.dispatcher.frame.strings.getString("chequeFrame.cheque"),
                    this.dispatcher.frame.strings.getString("chequeFrame.endReachTitle"),
                    messageLines, null, IconLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            return;
        }
        // When markOpened returns true, a new editor is built and stored; otherwise openTabs must
        // already hold an editor under this id, because the result of get is used without a null
        // check.
        if (this.dispatcher.frame.markOpened(this.dispatcher.frame.currentAccount
                .getId())) {
            ChequeEditor editor = new ChequeEditor(
                    this.dispatcher.frame, this.dispatcher.frame.strings,
                    this.dispatcher.frame.currentAccount);
            // Both branches start a new cheque file, so a reused editor gets the same load as a new one.
            editor.loadNewCheque();
            // refreshLater runs only for new editors; a reused editor is repainted instead.
            editor.refreshLater();
            // Stored under the account id so the next run reuses this editor.
            this.dispatcher.frame.openTabs.put(
                    this.dispatcher.frame.currentAccount.getId(), editor);
        } else {
            ChequeEditor editor = (ChequeEditor) this.dispatcher.frame.openTabs
                    .get(this.dispatcher.frame.currentAccount.getId());
            editor.loadNewCheque();
            editor.repaint();
            // Restores an iconified editor.
            editor.setState(Frame.NORMAL);
            editor.toFront();
        }
    }
}
