package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listener for 'Escape' key. Cancels the dialog.
 *  
 */
final class ImportUserEscapeAction extends AbstractAction {
	private ImportUserDialog dialog;
	
	/**
	 * Constructor.
	 * @param dialog - Parent object instance.
	 */
	ImportUserEscapeAction(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Dismiss the dialog leaving the selection state to cancel.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Set before dispose so the caller, resuming after the modal dialog, sees a cancel.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
