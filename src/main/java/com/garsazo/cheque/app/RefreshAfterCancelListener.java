/*
 * Refresh button handler for CustomerDialog's stale-data message: closes the dialog, reloads the
 * parent list's payees and leaves the dialog marked unsaved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAfterCancelListener implements ActionListener {

	private CustomerDialog dialog;

	RefreshAfterCancelListener(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
		this.dialog.parentFrame.reloadPayees();
		this.dialog.saved = false;
	}

}
