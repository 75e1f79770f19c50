/*
 * Opens the note dialog for the dispatcher's frame, using the frame's strings.
 */
package com.garsazo.cheque.app;

final class NoteAction
implements Runnable {
    private CommandDispatcher holder;

    NoteAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        NoteDialog noteDialog = new NoteDialog(this.holder.frame, this.holder.frame.strings);
        noteDialog.openDialog();
    }
}
