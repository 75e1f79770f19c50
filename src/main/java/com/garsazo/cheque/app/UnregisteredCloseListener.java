/*
 * Handles the Close button of UnregisteredDialog by disposing the modal dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnregisteredCloseListener implements ActionListener {
	private UnregisteredDialog dialog;

	UnregisteredCloseListener(UnregisteredDialog unregisteredDialog) {
		this.dialog=unregisteredDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.dispose();

	}

}
