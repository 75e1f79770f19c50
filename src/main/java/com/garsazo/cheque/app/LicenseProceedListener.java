/*
 * Handles the proceed button of LicenseDetailsDialog by closing the dialog and then calling
 * checkLicense on its owner frame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseProceedListener implements ActionListener {
	private LicenseDetailsDialog dialog;
	LicenseProceedListener(LicenseDetailsDialog licenseDetailsDialog) {
		this.dialog = licenseDetailsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The cast requires the dialog's owner to be a MainFrame.
		dialog.dispose();
		((MainFrame)dialog.owner).checkLicense();
	}

}
