/*
 * Ok listener of the MessageDialog variant owned by another dialog; it disposes the dialog and is
 * also bound to Enter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProtectedDialogDisposeListener implements ActionListener {

	private MessageDialog dialog;


	ProtectedDialogDisposeListener(MessageDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}

}
