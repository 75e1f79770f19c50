/*
 * The recovery dialog binds this action to the Escape key; like the cancel button, it marks the
 * entry as not saved and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseRecoveryAction extends AbstractAction{
	private RecoveryDialog dialog;
	
	CloseRecoveryAction(RecoveryDialog recoveryDialog) {
		this.dialog = recoveryDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.saved=false;
		dialog.dispose();
	}
}
