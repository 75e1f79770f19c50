package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that opens a {@link DepositListDialog} for the
 * owner's account.
 */
final class ShowVoucherListener implements ActionListener {

	/**
	 * The owner {@link AccountDialog}
	 */
	private AccountDialog owner;

	/**
	 * Creates a new instance.
	 * @param eventOwner the owner {@link AccountDialog}
	 */
	ShowVoucherListener(AccountDialog eventOwner) {
		owner = eventOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Lists the deposits for this account's id, using the settings of the owner's parent form.
		DepositListDialog vwDialog = new DepositListDialog(owner.owner, owner.messages, 
						owner.account.getId(), owner.parentForm.title);
		vwDialog.showDialog();
	}
}
