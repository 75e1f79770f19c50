/*
 * Escape action for AddressLabelDialog. Like the Close button, it only disposes the dialog, which
 * lets showDialog return.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogKeyAction
extends AbstractAction {
	private AddressLabelDialog dialog;

	CloseDialogKeyAction(AddressLabelDialog addressLabelDialog) {
		super();
		this.dialog = addressLabelDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.dispose();
	}
}
