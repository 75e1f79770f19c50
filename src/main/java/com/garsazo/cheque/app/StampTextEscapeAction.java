package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles the Escape key event to close the dialog.
 */
final class StampTextEscapeAction extends AbstractAction {

	/** The dialog. */
	private StampTextDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The stamp text dialog.
	 */
	StampTextEscapeAction(StampTextDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog.
	 */
	public final void actionPerformed(ActionEvent ev) {
		// Escape behaves like cancel. stampText is left unchanged and saved is cleared.
		dialog.dispose();
		dialog.saved = false;
	}
}
