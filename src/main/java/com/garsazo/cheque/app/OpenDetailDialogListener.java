/*
 * Action listener that creates a new CategoryListDialog on each click, with the cheque dialog's
 * owner, the dialog itself, its messages and true, and then lists the categories.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDetailDialogListener implements ActionListener {

	private ChequeDialog frame;

	OpenDetailDialogListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		CategoryListDialog categoryListDialog = new CategoryListDialog(
				frame.owner, frame,
				frame.messages, true);
		categoryListDialog.showCategories();
	}
}
