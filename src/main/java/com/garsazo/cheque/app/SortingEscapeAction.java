package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles the Escape key event to close the dialog.
 */
final class SortingEscapeAction extends AbstractAction {

	/** The dialog. */
	private SortingDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The message dialog.
	 */
	SortingEscapeAction(SortingDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog.
	 */
	public final void actionPerformed(ActionEvent ev) {
		// Escape counts as cancel. saved is cleared so the caller sees false once the modal call
		// returns.
		dialog.saved = false;
		dialog.dispose();
	}
}
