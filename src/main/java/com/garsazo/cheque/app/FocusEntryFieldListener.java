package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class FocusEntryFieldListener.
 */
final class FocusEntryFieldListener implements ActionListener {

	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new focus entry field listener.
	 *
	 * @param pOwner the owner
	 */
	FocusEntryFieldListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Focus goes to the extra field only when the context enables it. Otherwise it skips
		// straight to the particulars field.
		if (owner.chequeTemplate.hasBoxSettings()) {
			owner.extraField.requestFocus();
		} else {
			owner.particularsField.requestFocus();
		}
	}
}
