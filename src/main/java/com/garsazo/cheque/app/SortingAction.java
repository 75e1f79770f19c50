/*
 * Builds and shows the sorting dialog for the dispatcher's frame, using the frame's strings.
 */
package com.garsazo.cheque.app;

final class SortingAction
implements Runnable {
    private CommandDispatcher holder;

    SortingAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        SortingDialog sortingDialog = new SortingDialog(this.holder.frame, this.holder.frame.strings);
        sortingDialog.buildDialog();
    }
}
