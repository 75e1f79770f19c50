/*
 * Window listener that runs the search frame's closeAndRefocus step when the user asks to close
 * the window.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter {
	private AdvancedSearchFrame frame;

	WindowCloseListener2(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}

	public final void windowClosing(WindowEvent e) {
		frame.closeAndRefocus();
	}
}
