/*
 * Gives the Ok button keyboard focus when the MessageDialog owned by another dialog first opens;
 * the dialog argument is not stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class ProtectedDialogFocusListener extends WindowAdapter {
	private final JButton focusButton;


	ProtectedDialogFocusListener(MessageDialog dialog, JButton button) {
		this.focusButton = button;
	}


	public final void windowOpened(WindowEvent e) {
		focusButton.requestFocus();
	}
}
