package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for clicking on the 'Cancel' button.
 *  
 */
final class CancelListener12 implements ActionListener {
	private ImportUserDialog dialog;
	
	CancelListener12(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Dismiss the dialog.
	 * @param evt -- Action event instance. 
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Same as Escape: mark as not confirmed, then dispose so the caller's modal wait ends.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
