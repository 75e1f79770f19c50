/*
 * Escape action for ThreeOptionDialog that stores its third button as the pane value, so
 * showAndGetChoice returns 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeLastOptionAction extends AbstractAction {
	
	private ThreeOptionDialog dialog;
	
	EscapeLastOptionAction(ThreeOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.optionThree);
	}
}
