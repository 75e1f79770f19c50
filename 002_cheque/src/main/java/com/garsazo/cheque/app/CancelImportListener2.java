package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel closes the dialog with confirmed false, whether or not an import is running.
 */
final class CancelImportListener2 implements ActionListener {

	private CustomerImportDialog dialog;
	
	CancelImportListener2(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}

}
