/*
 * Creates a desktop shortcut for the workspace shown in the edit dialog, then reports the
 * shortcut's name in a message dialog.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateShortcutListener implements ActionListener {
	
	CreateShortcutListener(EditWorkspaceDialog dialog) {	
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		// Removes the characters Windows rejects in file names, so "a/b:c" becomes "abc". The
		// cleaned name is used both for the shortcut and in the message.
		String shortcutName = dialog.workspaceName.replaceAll("[\\\\/:*?\"<>|]", "");
		SequenceGenerator.createDesktopShortcut(shortcutName, dialog.workspaceLocation);
		String msg[] = new String[1];
		msg[0] = dialog.bundle.formatString("workspaceFrame.createShortcuted",
				new String[] {shortcutName});
		ChequeRecord.showDialog(dialog.parentFrame,
				dialog.bundle.getString2("workspaceFrame.workspace"), 
				dialog.bundle.getString2("workspaceFrame.workspace"), msg);		
	}	

	//*********************private components
	private EditWorkspaceDialog dialog;
}
