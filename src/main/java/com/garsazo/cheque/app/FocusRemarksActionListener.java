package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class FocusRemarksActionListener.
 */
final class FocusRemarksActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new focus remarks action listener.
	 *
	 * @param pOwner the owner
	 */
	FocusRemarksActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This only moves focus to the remarks field. Nothing is validated or stored here.
		owner.remarksField.requestFocus();
	}
}
