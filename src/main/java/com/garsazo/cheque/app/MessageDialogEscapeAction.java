/*
 * Closes the message dialog by disposing it, with no result recorded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MessageDialogEscapeAction extends AbstractAction {
	private MessageDialog dialog;

	MessageDialogEscapeAction(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
