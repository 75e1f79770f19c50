package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class FocusAuditCodeActionListener.
 */
final class FocusAuditCodeActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new focus audit code action listener.
	 *
	 * @param pOwner the owner
	 */
	FocusAuditCodeActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// This only moves focus to the audit code field. Nothing is validated or stored here.
		owner.auditCodeField.requestFocus();
	}
}
