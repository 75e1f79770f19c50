package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles Escape key event to close the dialog.
 */
final class StampEscapeAction extends AbstractAction {

	/** The dialog. */
	private StampDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The stamp dialog.
	 */
	StampEscapeAction(StampDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog
	 */
	public final void actionPerformed(ActionEvent ev) {
		// Only disposes, because this dialog keeps no saved flag.
		dialog.dispose();
	}
}
