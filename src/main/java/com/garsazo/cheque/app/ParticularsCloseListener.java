package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that closes the parent {@link ParticularsEditDialog} 
 * without saving the Particulars.
 * @see ParticularsEditDialog
 */
final class ParticularsCloseListener implements ActionListener {

	private ParticularsEditDialog dialog;

	/**
	 * Creates a new instance
	 * @param parent the parent {@link ParticularsEditDialog}
	 */
	ParticularsCloseListener(ParticularsEditDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The window size is recorded before disposing, so it is kept even though the edit is
		// discarded.
		dialog.saveWindowSize();
		dialog.dispose();
		// Cleared after dispose, so the dialog reports no save whichever way it was closed.
		dialog.saved = false;
		return;
	}
}
