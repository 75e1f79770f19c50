/*
 * Moves keyboard focus to the given button when the dialog first opens; the dialog argument is not
 * stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class DialogFocusOnOpenListener extends WindowAdapter {
	private final JButton focusButton;


	DialogFocusOnOpenListener(MessageDialog dialog, JButton button) {
		this.focusButton = button;
	}


	public final void windowOpened(WindowEvent e) {
		focusButton.requestFocus();
	}
}
