/*
 * Cancel button handler for CustomerDialog: closes the dialog and marks it as not saved, so
 * callers checking isSaved drop the edits.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelCustomerListener implements ActionListener {

	private CustomerDialog dialog;

	CancelCustomerListener(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
		this.dialog.saved = false;
	}

}
