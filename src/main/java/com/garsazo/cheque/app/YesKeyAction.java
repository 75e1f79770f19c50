/*
 * Action for the Y key that stores a ConfirmDialog's Yes button as its pane value, giving choice
 * 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class YesKeyAction extends AbstractAction {
	
	private ConfirmDialog dialog;
	
	YesKeyAction(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.yesButton);
	}
}
