package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class OpenPayeeDialogActionListener.
 */
final class OpenPayeeDialogActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new open payee dialog action listener.
	 *
	 * @param pOwner the owner
	 */
	OpenPayeeDialogActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		// The list dialog is built with the true flag. After showDialog returns, the dialog's
		// state decides whether the particulars field is overwritten with the selected name.
		final ParticularsListDialog lParticularsListDialog =
			new ParticularsListDialog(owner,
			owner.messages,
			true);

		lParticularsListDialog
		  .showDialog();

		if (lParticularsListDialog
		  .isCancelled()) {
			owner.particularsField.setText(lParticularsListDialog.getSelected()
					.getName());
		}
	}
}
