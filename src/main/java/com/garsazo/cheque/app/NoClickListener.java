/*
 * No-button click handler that stores a ConfirmDialog's No button as its pane value, so the choice
 * is 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoClickListener implements ActionListener {
	
	private ConfirmDialog dialog;
	
	NoClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.noButton);
	}
}
