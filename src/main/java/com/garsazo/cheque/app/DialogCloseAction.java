package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the dialog and clears its saved flag.
 */
final class DialogCloseAction extends AbstractAction {
	private AccountDialog dialog;
	
	DialogCloseAction(AccountDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	/**
	 * Disposes the dialog and sets saved to false, so code that checks it after closing sees
	 * false.
	 */
	public final void actionPerformed (ActionEvent e) {
		dialog.dispose();
		dialog.saved = false;
	}	
}
