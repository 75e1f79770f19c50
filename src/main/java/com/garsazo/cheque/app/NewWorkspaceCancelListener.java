/*
 * Cancel button of the new-workspace dialog. It clears confirmed so the caller sees isConfirmed as
 * false, then disposes the modal dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel add new
 *
 */
final class NewWorkspaceCancelListener implements ActionListener {
	
	private NewWorkspaceDialog dialog;
	
	NewWorkspaceCancelListener(NewWorkspaceDialog dialog) {
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
