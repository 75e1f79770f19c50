/*
 * Action listener that creates a new add-payee dialog on each click, passing the cheque dialog,
 * its owner and messages, and shows it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenAddPayeeListener implements ActionListener {

	private ChequeDialog frame;

	OpenAddPayeeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		AddPayeeDialog addPayeeDialog = new AddPayeeDialog(frame, frame.owner,
				frame.messages);
		addPayeeDialog.showDialog();
	}
}
