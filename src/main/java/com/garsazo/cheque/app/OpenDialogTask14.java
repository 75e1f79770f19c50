/*
 * Runnable that builds a NoteListDialog on the dispatcher's main frame with its Messages, then
 * calls showNotes.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask14 implements Runnable {

	private CommandDispatcher owner;

	OpenDialogTask14(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NoteListDialog dialog = new NoteListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showNotes();
	}
}
