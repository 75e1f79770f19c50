package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Profile;

/**
 * The Class NoteLookupActionListener.
 */
final class NoteLookupActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new note lookup action listener.
	 *
	 * @param pOwner the owner
	 */
	NoteLookupActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The whole backside text becomes the new profile's name. The list dialog is not shown
		// here; it only parents the note editor.
		final Profile lItem = new Profile();
		lItem.setName(owner.backsideArea.getText());
		final NoteListDialog noteListDialog = new NoteListDialog(owner,
				owner.messages);		
		final NoteEditDialog ned = new NoteEditDialog(noteListDialog,
				owner,
				owner.messages,
				lItem);
		ned.showDialog();
	}
}
