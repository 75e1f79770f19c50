/*
 * Moves keyboard focus to a given button when its window opens. The window passed in is not
 * stored; only the button is kept and used in windowOpened.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

@SuppressWarnings("serial")
final class FocusOnOpenListener extends WindowAdapter {

	/** Component on which focus must be set */
	private final JButton button;
	
	@SuppressWarnings("unused")
	FocusOnOpenListener(final IconWindow container, final JButton button) {
		
		this.button = button;
	}
	
	@Override
	public void windowOpened(final WindowEvent e) {
		
		this.button.requestFocus();
	}
}
