/*
 * Builds a CategoryListDialog from the owner window, the batch dialog, its messages and true, then
 * calls showCategories; no result is read back here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSettingsDialogAction implements ActionListener {
	private BatchChequeDialog owner;

	OpenSettingsDialogAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		final CategoryListDialog dialog;
		dialog = new CategoryListDialog(owner.owner, owner,
				owner.messages, true);
		dialog.showCategories();
	}
}
