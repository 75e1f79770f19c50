/*
 * Handles the order button of UnregisteredDialog. It opens the order page tagged "end-dialog",
 * then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnregisteredOrderListener implements ActionListener {
	private UnregisteredDialog dialog;

	UnregisteredOrderListener(UnregisteredDialog unregisteredDialog) {
		this.dialog= unregisteredDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		LicenseManager.openOrderPage("end-dialog");
		dialog.dispose();
	}

}
