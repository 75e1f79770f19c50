package com.garsazo.cheque.app;

/**
 * Opens the note dialog for every session, with no rights check.
 */
final class NoteAction
implements Runnable {
    private ActionCommandListener holder;

    NoteAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        NoteDialog noteDialog = new NoteDialog(this.holder.frame, this.holder.frame.resourceBundle);
        noteDialog.openDialog();
    }
}
