package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

/**
 * The Class AuditCodeLookupActionListener.
 */
final class AuditCodeLookupActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new audit code lookup action listener.
	 *
	 * @param pOwner the owner
	 */
	AuditCodeLookupActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The list dialog is not shown here; it only parents the edit dialog. That dialog opens
		// with a new item named after the current audit code text.
		final AuditCodeListDialog auditCodeListDialog = new AuditCodeListDialog(owner,
				owner.messages);			
		final AuditCode lItem = new AuditCode();
		lItem.setName(owner.auditCodeField.getText());
		final AuditCodeDialog auditCodeDialog = new AuditCodeDialog(auditCodeListDialog,
				owner,
				owner.messages,
				lItem);
		auditCodeDialog.showDialog();
	}
}
