/*
 * Cancel button handler for OptionsDialog that disposes the dialog and leaves saved false, so the
 * caller sees nothing was stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsCancelListener implements ActionListener {
	
	private OptionsDialog dialog;
	
	OptionsCancelListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.saved = false;
	}
}
