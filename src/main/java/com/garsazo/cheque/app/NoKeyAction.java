/*
 * Action for the N key that stores a ConfirmDialog's No button as its pane value, giving choice 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NoKeyAction extends AbstractAction {
	
	private ConfirmDialog dialog;
	
	NoKeyAction(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.noButton);
	}
}
