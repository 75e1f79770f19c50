/*
 * Handles the Close button of AddressLabelDialog. Disposing the dialog ends the modal wait in
 * showDialog, which then releases its connection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2
implements ActionListener {
	private AddressLabelDialog dialog;

	CloseDialogListener2(AddressLabelDialog addressLabelDialog) {
		this.dialog = addressLabelDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.dispose();
	}
}
