/*
 * Builds and opens the payee list dialog, passing the editor as owner, its messages, true and the
 * string "chq".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenChequeDialogAction implements ActionListener {

	private ChequeEditor window = null;

	OpenChequeDialogAction(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PayeeListDialog dialog = new PayeeListDialog(window, window.messages, true, "chq");
		dialog.buildDialog();
	}
}
