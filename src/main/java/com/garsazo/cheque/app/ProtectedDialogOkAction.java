/*
 * Action bound to the O key in the MessageDialog variant owned by another dialog; it disposes that
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProtectedDialogOkAction extends AbstractAction {
	private MessageDialog dialog;

	ProtectedDialogOkAction(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
