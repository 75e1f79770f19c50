/*
 * Cancel button of the edit-workspace dialog. It clears confirmed so isConfirmed returns false,
 * then disposes the dialog, which ends its modal wait.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditWorkspaceCancelListener implements ActionListener {
	
	EditWorkspaceCancelListener(EditWorkspaceDialog dialog) {	
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}
	
	//************************************private components
	private EditWorkspaceDialog dialog;
}
