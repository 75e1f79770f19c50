/*
 * Action listener that creates a new PayeeListDialog on each click, passing the cheque dialog, its
 * owner, messages, true and "group_chq", and then builds that dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenGroupChequeListener implements ActionListener {

	private ChequeDialog frame;

	OpenGroupChequeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PayeeListDialog chequeSelectionDialog = new PayeeListDialog(
				frame, frame.owner,
				frame.messages, true, "group_chq");
		chequeSelectionDialog.buildDialog();
	}
}
