/*
 * Closes the import dialog when Cancel is pressed; because the dialog is modal, disposing it also
 * lets showDialog's setVisible call return.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to cancel dialog
 * 
 *
 */
final class CancelImportListener implements ActionListener {
	private ImportDialog dialog;
	
	CancelImportListener(ImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}
}
