/*
 * Disposes the add-payee dialog when its action fires; nothing is saved or reset first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddPayeeCancelListener implements ActionListener {
	private AddPayeeDialog dialog;

	AddPayeeCancelListener(AddPayeeDialog addPayeeDialog) {
		dialog = addPayeeDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.dispose();
	}
}
