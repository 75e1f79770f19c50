package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.StoredItem;

/**
 * The Class PayeeLookupActionListener.
 */
final class PayeeLookupActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new payee lookup action listener.
	 *
	 * @param pOwner the owner
	 */
	PayeeLookupActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
	    // The list dialog is not shown here; it only parents the edit dialog. That dialog opens
	    // with a new item named after the current particulars text.
	    final ParticularsListDialog pld = new ParticularsListDialog(owner,
				owner.messages);		
		final StoredItem lItem = new StoredItem();
		lItem.setName(owner.particularsField.getText());
		final ParticularsEditDialog ped = 
			new ParticularsEditDialog(pld,
										 owner,
										 owner.messages,
										 lItem);
		ped.showDialog();
	}
}
