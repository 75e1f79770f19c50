/*
 * Opens the number system dialog for the dispatcher's frame, using the frame's strings.
 */
package com.garsazo.cheque.app;

final class NumberSystemAction
implements Runnable {
    private CommandDispatcher holder;

    NumberSystemAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        NumberSystemDialog numberSystemDialog = new NumberSystemDialog(this.holder.frame, this.holder.frame.strings);
        numberSystemDialog.showDialog();
    }
}
