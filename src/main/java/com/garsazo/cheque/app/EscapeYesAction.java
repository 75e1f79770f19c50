/*
 * Escape action that stores a ConfirmDialog's Yes button as the pane value, so showAndGetChoice
 * returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeYesAction extends AbstractAction {
	
	private ConfirmDialog dialog;
	
	EscapeYesAction(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.yesButton);
	}
}
