package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class OpenNoteDialogActionListener.
 */
final class OpenNoteDialogActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new open note dialog action listener.
	 *
	 * @param pOwner the owner
	 */
	OpenNoteDialogActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The note list opens with the true flag. Nothing is read back from the dialog, so this
		// listener leaves the cheque unchanged.
		final NoteListDialog lNoteListDialog =
			new NoteListDialog(owner,
				owner.messages,
				true);

		lNoteListDialog
		  .showNotes();
	}
}
