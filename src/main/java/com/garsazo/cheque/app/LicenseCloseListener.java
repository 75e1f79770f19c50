/*
 * Handles the Close button of LicenseDetailsDialog by disposing the modal dialog, which ends it
 * like the Escape key does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseCloseListener implements ActionListener {
	private LicenseDetailsDialog dialog;
	LicenseCloseListener(LicenseDetailsDialog licenseDetailsDialog) {
		dialog = licenseDetailsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.dispose();		
	}

}
