/*
 * Runs beside a caller's listener on the Yes button and stores that button as the pane value,
 * giving choice 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YesPassthroughListener implements ActionListener {
	
	private ConfirmDialog dialog;
	
	YesPassthroughListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.yesButton);
	}
}
