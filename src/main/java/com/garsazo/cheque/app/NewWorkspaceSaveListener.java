/*
 * Save button of the new-workspace dialog. It checks the form in a fixed order, shows one message
 * and stops at the first failure. On success it copies every choice into the dialog's fields and
 * closes it confirmed.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add new 
 *
 */
final class NewWorkspaceSaveListener implements ActionListener {
	
	private NewWorkspaceDialog dialog;
	
	NewWorkspaceSaveListener(NewWorkspaceDialog dialog) {
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		//check mandatory
		if ( dialog.nameField.getText().trim().length() == 0 ) {
			String msg[] = new String[1];
			msg[0] = dialog.bundle.getString2("workspaceFrame.nameRequired");
			ChequeRecord.showDialog(dialog.parentFrame,
			dialog.bundle.getString2("workspaceFrame.add"), 
			dialog.bundle.getString2("workspaceFrame.add"), msg);
			return;
		} else if ( !dialog.connectButton.isSelected()
				&& !dialog.cleanButton.isSelected()
				&& !dialog.copyButton.isSelected() ) {
			String msg[] = new String[1];
			msg[0] = dialog.bundle.getString2("workspaceFrame.workspaceOptionRequired");
			ChequeRecord.showDialog(dialog.parentFrame,
			dialog.bundle.getString2("workspaceFrame.add"), 
			dialog.bundle.getString2("workspaceFrame.add"), msg);
			return;
		} else if ( dialog.locationField.getText().trim().length() == 0 ) {
			String msg[] = new String[1];
			msg[0] = dialog.bundle.getString2("workspaceFrame.locationRequired");
			ChequeRecord.showDialog(dialog.parentFrame,
			dialog.bundle.getString2("workspaceFrame.add"), 
			dialog.bundle.getString2("workspaceFrame.add"), msg);
			return;
		} 
		//now is ok
		dialog.workspaceName = dialog.nameField.getText().trim();
		dialog.workspaceLocation = dialog.locationField.getText().trim();
		dialog.clean = dialog.cleanButton.isSelected();
		dialog.connect = dialog.connectButton.isSelected();
		// Read regardless of option, so clean or connect also record a template: the combo's first
		// entry, which those option listeners reset it to.
		dialog.template = (Workspace)dialog.templateCombo.getSelectedItem();
		dialog.createShortcut = dialog.shortcutCheckBox.isSelected();
		dialog.confirmed = true;
		dialog.dispose();
	}
}
