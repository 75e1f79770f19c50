package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction5 extends AbstractAction {
	private AddPayeeDialog dialog;

	CloseDialogAction5(AddPayeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		// Escape disposes the dialog without adding any payee lines.
		this.dialog.dispose();
	}
}
