package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start button handler; all checks live in CustomerImportDialog.startImport.
 */
final class StartImportListener2 implements ActionListener {
	private CustomerImportDialog dialog;
	
	StartImportListener2(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.startImport();
	}
}
