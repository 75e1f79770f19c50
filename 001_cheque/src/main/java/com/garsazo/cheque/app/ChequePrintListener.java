/*
 * Opens a DepositViewDialog when the action fires. It passes the owning AccountDialog's parent
 * frame and messages, the result of refreshChequeOptions on its account, and its owner's context.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequePrintListener implements ActionListener {

	private AccountDialog owner;

	ChequePrintListener(final AccountDialog accountDialog) {
		this.owner = accountDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		// The dialog is built afresh on every click, so refreshChequeOptions runs each time and
		// the dialog never reuses options from an earlier click.
		final DepositViewDialog cd =
			new DepositViewDialog(this.owner.parentFrame, this.owner.messages,
			this.owner.account.refreshChequeOptions(), this.owner.owner.context);
		cd.display();
	}
}
