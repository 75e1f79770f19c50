package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close listener for the OK button, enter and escape keys
 */
final class MeasureFirstCloseListener implements ActionListener {

	/**
	 * Reference on the current window
	 */
	private MeasureFirstDialog dialog;
	
	/**
	 * Creates a new close listener
	 * @param dialog Measures window
	 */
	MeasureFirstCloseListener(final MeasureFirstDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Invoked when action occurs
	 * @param e Occurent action
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Shared by the button, Enter and Escape. It only disposes, so closing has no other
		// effect.
		this.dialog.dispose();
	}
}
