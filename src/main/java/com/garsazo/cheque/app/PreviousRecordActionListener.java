package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class PreviousRecordActionListener.
 */
final class PreviousRecordActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new previous record action listener.
	 *
	 * @param pOwner the owner
	 */
	PreviousRecordActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This steps back five records and clamps at 0. For example, index 4 becomes 0 and index 9
		// becomes 4.
		int lPreviousRecordIndex = owner.cheque.getRecordIndex() - 5;
		if (lPreviousRecordIndex < 0) {
			lPreviousRecordIndex = 0;
		}
		owner.cheque.setRecordIndex(lPreviousRecordIndex);
		owner.renderBack();
	}
}
