/*
 * Window listener that moves keyboard focus to the given button when the dialog first opens, so
 * keys reach OK at once.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class DialogFocusListener extends WindowAdapter {
	private final JButton button;

	DialogFocusListener(final ListDetailDialog dialog,
						final JButton button) {
		super();
		this.button = button;
	}

	public final void windowOpened(final WindowEvent e) {
		this.button.requestFocus();
	}
}
