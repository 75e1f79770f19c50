package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the cancel button action.
 */
final class StampTextCancelListener implements ActionListener {

	/** The dialog. */
	private StampTextDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The stamp text dialog.
	 */
	StampTextCancelListener(StampTextDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// Closes without changing stampText, so getStampText still returns the initial value.
		dialog.dispose();
		dialog.saved = false;
	}
}
