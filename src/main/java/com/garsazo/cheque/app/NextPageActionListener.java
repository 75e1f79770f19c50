package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class NextPageActionListener.
 */
final class NextPageActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new next page action listener.
	 *
	 * @param pOwner the owner
	 */
	NextPageActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This steps forward five pages, capped at the page count itself. For example, a count of
		// 8 and offset 6 give 8.
		int lNextOffset = owner.cheque.getPageOffset() + 5;
		if (lNextOffset > owner.chequeTemplate.getHeight()) {
			lNextOffset = owner.chequeTemplate.getHeight();
		}
		owner.cheque.setPageOffset(lNextOffset);
	    owner.renderBack();
	}
}
