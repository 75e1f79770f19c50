/*
 * Opens the numbering dialog in its "pav" mode for the dispatcher's frame and displays it.
 */
package com.garsazo.cheque.app;

final class OpenPavAction
implements Runnable {
    private CommandDispatcher holder;

    OpenPavAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        NumberingDialog numberingDialog = new NumberingDialog(this.holder.frame, this.holder.frame.strings, "pav");
        numberingDialog.display();
    }
}
