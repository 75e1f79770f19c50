/*
 * Button listener for the OK button of ListDetailDialog; pressing it disposes the dialog, which
 * holds no result to return.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener implements ActionListener {
	private ListDetailDialog dialog;

	DialogOkListener(final ListDetailDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}
}
