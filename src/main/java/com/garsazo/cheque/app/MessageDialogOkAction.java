package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Disposes the message dialog and records nothing, the same as MessageDialogEscapeAction.
 */
final class MessageDialogOkAction extends AbstractAction {
	private MessageDialog dialog;

	MessageDialogOkAction(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
