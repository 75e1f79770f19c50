package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An event listener for the action of closing the dialog.
 */
final class HeaderCloseListener implements ActionListener {

	/** A reference to the frame. */
	private HeaderDialog frame;

	/**
	 * Creates a new listener for the supplied frame.
	 *
	 * @param frame a reference to the frame
	 */
	HeaderCloseListener(final HeaderDialog frame) {

		this.frame = frame;

	}

	/**
	 * Handles the action.
	 *
	 * @param event details of the action
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		// confirmed is cleared after dispose returns, so dispose still sees the previous value.
		frame.dispose();
		frame.confirmed = false;

	}
}
