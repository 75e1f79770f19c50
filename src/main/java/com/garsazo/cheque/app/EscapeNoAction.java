/*
 * Escape action that stores a ConfirmDialog's No button as the pane value, making showAndGetChoice
 * return 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeNoAction extends AbstractAction {
	
	private ConfirmDialog dialog;
	
	EscapeNoAction(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.noButton);
	}
}
