/*
 * Click handler that records a ConfirmDialog's Yes button as its pane value, closing the dialog
 * with choice 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YesIconClickListener implements ActionListener {
	
	private ConfirmDialog dialog;
	
	YesIconClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.yesButton);
	}
}
