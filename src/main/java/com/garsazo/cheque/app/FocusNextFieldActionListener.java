package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class FocusNextFieldActionListener.
 */
final class FocusNextFieldActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new focus next field action listener.
	 *
	 * @param pOwner the owner
	 */
	FocusNextFieldActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent event) {
		// This action always moves focus to the particulars field, whatever the context says about
		// the extra field.
		owner.particularsField.requestFocus();
	}
}
