package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class NextRecordActionListener.
 */
final class NextRecordActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new next record action listener.
	 *
	 * @param pOwner the owner
	 */
	NextRecordActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This steps forward five records, capped at the record count itself. For example, a count
		// of 12 and index 10 give 12.
		int lNextRecordIndex = owner.cheque.getRecordIndex() + 5;
		if (lNextRecordIndex > owner.chequeTemplate.getWidth()) {
			lNextRecordIndex = owner.chequeTemplate.getWidth();
		}
		owner.cheque.setRecordIndex(lNextRecordIndex);
		owner.renderBack();
	}
}
