/*
 * Cancel button handler for the recovery dialog: it closes the dialog and marks the question and
 * answer as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelRecoveryListener implements ActionListener {
	private RecoveryDialog dialog;
	
	CancelRecoveryListener(RecoveryDialog recoveryDialog) {
		this.dialog = recoveryDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.saved=false;
	}
}
