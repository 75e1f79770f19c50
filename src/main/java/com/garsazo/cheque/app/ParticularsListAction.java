/*
 * Opens the particulars list dialog for the dispatcher's frame, with the frame's strings for its
 * text.
 */
package com.garsazo.cheque.app;

final class ParticularsListAction
implements Runnable {
    private CommandDispatcher holder;

    ParticularsListAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        ParticularsListDialog particularsListDialog = new ParticularsListDialog(this.holder.frame, this.holder.frame.strings);
        particularsListDialog.showDialog();
    }
}
