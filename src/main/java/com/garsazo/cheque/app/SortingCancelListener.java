package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the cancel button action.
 */
final class SortingCancelListener implements ActionListener {

	/** The dialog. */
	private SortingDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The dialog.
	 */
	SortingCancelListener(SortingDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// Closes without touching the MainFrame settings, and saved is left false for the caller.
		dialog.dispose();
		dialog.saved = false;
	}
}
