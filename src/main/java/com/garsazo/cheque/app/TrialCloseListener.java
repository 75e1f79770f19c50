/*
 * Handles the Close button of TrialEndDialog by disposing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialCloseListener implements ActionListener {
	private TrialEndDialog dialog;

	TrialCloseListener(TrialEndDialog trialEndDialog) {
		this.dialog=trialEndDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.dispose();

	}

}
