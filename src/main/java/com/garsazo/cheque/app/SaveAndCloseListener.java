/*
 * Runs the search frame's closeAndRefocus step before disposing the frame; WindowCloseListener2
 * runs the same step on window close.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAndCloseListener implements ActionListener {
	private AdvancedSearchFrame frame;


	SaveAndCloseListener(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		frame.closeAndRefocus();
		frame.dispose();
	}
}
