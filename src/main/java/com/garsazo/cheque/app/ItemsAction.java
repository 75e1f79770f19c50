/*
 * Opens the item list dialog for the dispatcher's frame, using the frame's strings for its text.
 */
package com.garsazo.cheque.app;

final class ItemsAction
implements Runnable {
    private CommandDispatcher holder;

    ItemsAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        ItemListDialog itemsDialog = new ItemListDialog(this.holder.frame, this.holder.frame.strings);
        itemsDialog.showDialog();
    }
}
