/*
 * Click handler that stores a ThreeOptionDialog's second button as its pane value, so
 * showAndGetChoice returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionTwoListener implements ActionListener {
	
	private ThreeOptionDialog dialog;
	
	OptionTwoListener(ThreeOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.optionTwo);
	}
}
