/*
 * Bound to Escape on the edit-workspace dialog's root pane. It does the same as the cancel button:
 * it clears confirmed and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditWorkspaceEscapeAction extends AbstractAction {
	
	EditWorkspaceEscapeAction(EditWorkspaceDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose(); 
	}
	
	//*********************private componnents
	private EditWorkspaceDialog dialog;
}
