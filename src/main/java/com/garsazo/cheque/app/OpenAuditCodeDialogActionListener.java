package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class OpenAuditCodeDialogActionListener.
 */
final class OpenAuditCodeDialogActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new open audit code dialog action listener.
	 *
	 * @param pOwner the owner
	 */
	OpenAuditCodeDialogActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		final AuditCodeListDialog atld = new AuditCodeListDialog(owner,
				owner.messages,
				true);	
		atld.showDialog();
		// The audit code field changes only when the dialog reports confirmed. Otherwise the
		// current code stays.
		if (atld.isConfirmed()) {
		    owner.auditCodeField.setText(atld.getSelectedAuditCode()
					.getName());
		}
	}
}
