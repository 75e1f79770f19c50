package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel change password listener
 */
final class UserPasswordCancelListener implements ActionListener {

	/**
	 * Change password window
	 */
	private UserPasswordDialog dialog;
	
	/**
	 * Creates a new cancel listener
	 * @param dialog Change password window
	 */
	UserPasswordCancelListener(final UserPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Invoked when an action occurs
	 * @param e Occurent action
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Closes without saving; isConfirmed reports false afterwards.
		dialog.dispose();
		dialog.confirmed = false;
	}
}
