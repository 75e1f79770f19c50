/*
 * Escape-key action for the MessageDialog variant owned by another dialog; it only disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProtectedDialogEscapeAction extends AbstractAction {
	private MessageDialog dialog;

	ProtectedDialogEscapeAction(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
