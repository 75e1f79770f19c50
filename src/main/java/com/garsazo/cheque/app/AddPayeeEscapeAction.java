/*
 * Action that disposes the given add-payee dialog when performed, without changing any of the
 * dialog's state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddPayeeEscapeAction extends AbstractAction {
	private AddPayeeDialog dialog;

	AddPayeeEscapeAction(AddPayeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.dispose();
	}
}
