/*
 * Click handler that stores a ThreeOptionDialog's first button as its pane value, so
 * showAndGetChoice returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionOneListener implements ActionListener {
	
	private ThreeOptionDialog dialog;
	
	OptionOneListener(ThreeOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.optionOne);
	}
}
