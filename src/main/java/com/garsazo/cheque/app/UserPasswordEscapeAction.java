package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel action
 */
final class UserPasswordEscapeAction extends AbstractAction {

	/**
	 * Change password window
	 */
	private UserPasswordDialog dialog;
	
	/**
	 * Creates a new cancel action
	 * @param dialog Change password window
	 */
	UserPasswordEscapeAction(final UserPasswordDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	/**
	 * Invoked when an action occurs
	 * @param e Occurent action
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Bound to Escape. confirmed is cleared first, so the caller sees a cancel when the modal
		// dialog closes.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
