/*
 * Shows the about dialog over the dispatcher's frame, built with the frame's strings.
 */
package com.garsazo.cheque.app;

final class MainWindowDialogAction
implements Runnable {
    private CommandDispatcher holder;

    MainWindowDialogAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        AboutDialog aboutDialog = new AboutDialog(this.holder.frame, this.holder.frame.strings);
        aboutDialog.setVisible(true);
    }
}
