/*
 * Sets the customer import dialog's confirmed flag to false before disposing it. Code checking
 * confirmed once the dialog closes then gets false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomerImportCancelListener implements ActionListener {

	private CustomerImportDialog dialog;
	
	CustomerImportCancelListener(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}

}
