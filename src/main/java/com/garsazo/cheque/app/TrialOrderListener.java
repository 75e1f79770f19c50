/*
 * Handles the order button of TrialEndDialog. It opens the order page tagged "trial-dialog", then
 * closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialOrderListener implements ActionListener {
	private TrialEndDialog dialog;

	TrialOrderListener(TrialEndDialog trialEndDialog) {
		dialog = trialEndDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		LicenseManager.openOrderPage("trial-dialog");
		dialog.dispose();
	}

}
