package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class EngTypeActionListener.
 */
final class EngTypeActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new eng type action listener.
	 *
	 * @param pOwner the owner
	 */
	EngTypeActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The language is set only while this button is selected, but the front is re-rendered on
		// every event.
		if (owner.englishButton.isSelected()) {
			owner.cheque.setLanguage("ENG");
		}
		owner.renderFront(false);
	}
}
