/*
 * Builds a ManualAddPayeeDialog from the batch dialog, its owner window and messages, then shows
 * it; nothing is read back here afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenReportAction implements ActionListener {
	private BatchChequeDialog owner;

	OpenReportAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		final ManualAddPayeeDialog dialog;
		dialog = new ManualAddPayeeDialog(owner, owner.owner,
				owner.messages);
		dialog.showDialog();
	}
}
