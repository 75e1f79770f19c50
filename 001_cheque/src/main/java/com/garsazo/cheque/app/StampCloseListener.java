package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the close button action.
 */
final class StampCloseListener implements ActionListener {

	/** The dialog. */
	private StampDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The stamp dialog.
	 */
	StampCloseListener(StampDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// Only disposes, because no state is kept for the caller.
		dialog.dispose();
	}
}
