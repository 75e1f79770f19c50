/*
 * Builds a payee list dialog for the batch dialog, passing the owner window, messages, true and
 * the string group_chq. Everything after buildDialog is left to that dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupChequeAction implements ActionListener {
	private BatchChequeDialog owner;

	GroupChequeAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		final PayeeListDialog payeelistdialog;
		payeelistdialog = new PayeeListDialog(owner, owner.owner,
				owner.messages, true, "group_chq");
		payeelistdialog.buildDialog();
	}
}
