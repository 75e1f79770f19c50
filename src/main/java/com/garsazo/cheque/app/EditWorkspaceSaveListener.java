/*
 * Save button of the edit-workspace dialog. It checks the name field and writes the outcome back
 * into the dialog's shared fields.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditWorkspaceSaveListener implements ActionListener {
	
	private EditWorkspaceDialog dialog;
	
	EditWorkspaceSaveListener(EditWorkspaceDialog dialog) {	
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		//check
		if ( dialog.nameField.getText().trim().length() == 0 ) {
			String msg[] = new String[1];
			msg[0] = dialog.bundle.getString2("workspaceFrame.nameRequired");
			ChequeRecord.showDialog(dialog.parentFrame, dialog.bundle.getString2("workspaceFrame.edit"), 
					dialog.bundle.getString2("workspaceFrame.edit"), msg);	
			return;
		} else if ( dialog.nameField.getText().trim().equalsIgnoreCase(dialog.workspaceName)) {
			dialog.confirmed = false;
			dialog.dispose();
			return;
		}
		
		//now is ok
		dialog.workspaceName = dialog.nameField.getText().trim();
		dialog.confirmed = true;
		dialog.dispose();

	}
}
