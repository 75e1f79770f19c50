package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class PreviousPageActionListener.
 */
final class PreviousPageActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new previous page action listener.
	 *
	 * @param pOwner the owner
	 */
	PreviousPageActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This steps back five pages and clamps at 0. For example, offset 3 becomes 0 and offset
		// 12 becomes 7.
		int lPreviousOffset = owner.cheque.getPageOffset() - 5;
		if (lPreviousOffset < 0) {
			lPreviousOffset = 0;
		}
		owner.cheque.setPageOffset(lPreviousOffset);
	    owner.renderBack();
	}
}
