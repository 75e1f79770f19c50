package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class ChiTypeActionListener.
 */
final class ChiTypeActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new chi type action listener.
	 *
	 * @param pOwner the owner
	 */
	ChiTypeActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The language is set only while this button is selected, but the front is re-rendered on
		// every event.
		if (owner.traditionalChineseButton.isSelected()) {
			owner.cheque.setLanguage("CHI");
		}
		owner.renderFront(false);
	}
}
