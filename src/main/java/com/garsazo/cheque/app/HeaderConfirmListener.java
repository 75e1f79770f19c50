package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An event listener that calls the dialog's handler and marks the dialog as
 * confirmed.
 */
final class HeaderConfirmListener implements ActionListener {

	/** A reference to the frame. */
	private HeaderDialog frame;

	/**
	 * Creates a new listener for the supplied frame.
	 *
	 * @param frame a reference to the frame
	 */
	HeaderConfirmListener(final HeaderDialog frame) {

		this.frame = frame;

	}

	/**
	 * Handles the action.
	 *
	 * @param event details of the action
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		// saveSettings checks the input, stores the header and closes the dialog when all is saved.
		frame.saveSettings();
		frame.confirmed = true;

	}
}
