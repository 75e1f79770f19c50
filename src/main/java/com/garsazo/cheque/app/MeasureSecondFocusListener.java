package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * Gives the focus to a button when the window opens
 */
final class MeasureSecondFocusListener extends WindowAdapter {
	
	/**
	 * Reference on the current window
	 */
	private MeasureSecondDialog dialog;

	/**
	 * Reference on the focused button
	 */
	private final JButton button;
	
	/**
	 * Creates a new focus listener
	 * @param dialog Measures window
	 * @param button Focused button
	 */
	MeasureSecondFocusListener(final MeasureSecondDialog dialog, final JButton button) {
		super();
		this.dialog = dialog;
		this.button = button;
	}
	
	/**
	 * Window opened method
	 * @param e Window opened event
	 */
	@Override
	public final void windowOpened(final WindowEvent e) {
		// windowOpened fires only on the first display, so OK receives focus once. The stored
		// dialog is not read.
		button.requestFocus();
	}
}
