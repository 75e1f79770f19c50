package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the buttons of the import result dialog. Closes the import
 * dialog and marks it as confirmed.
 * 
 */
final class DialogDismissListener2 implements ActionListener {
	/**
	 * The import dialog is reached through the progress listener's dialog field.
	 */
	private ImportProgressListener3 owner;
	
	/**
	 * Constructor capturing the parent object instance.
	 * @param owner - Parent object instance.
	 */
	DialogDismissListener2(ImportProgressListener3 owner) {
		this.owner = owner;
	}
	/**
	 * Dispose the import dialog and set its state to confirmed.
	 * 
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Both result-dialog buttons share this listener, so the import counts as confirmed
		// whichever one is pressed.
		owner.dialog.dispose();
		owner.dialog.confirmed = true;
	}
}
