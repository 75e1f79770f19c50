/*
 * Click handler that stores a ThreeOptionDialog's third button as its pane value, so
 * showAndGetChoice then returns 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionThreeListener implements ActionListener {
	
	private ThreeOptionDialog dialog;
	
	OptionThreeListener(ThreeOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.optionPane.setValue(dialog.optionThree);
	}
}
