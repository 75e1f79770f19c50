/*
 * Escape action for OptionsDialog that marks the options as not saved and disposes the dialog
 * without writing anything.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction extends AbstractAction {
	
	private OptionsDialog dialog;
	
	EscapeCloseAction(OptionsDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saved = false;
		this.dialog.dispose();
	}
}
