/*
 * Bound to Escape on the new-workspace dialog's root pane. It acts like the cancel button, leaving
 * confirmed false and disposing the dialog so build returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape add new
 * 
 */
final class NewWorkspaceEscapeAction extends AbstractAction {
	
	NewWorkspaceEscapeAction(NewWorkspaceDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose(); 
	}
		
	//************************private componnents
	private NewWorkspaceDialog dialog;
}
