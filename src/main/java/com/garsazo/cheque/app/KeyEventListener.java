/*
 * Key listener that keeps no reference to the dialog passed to its constructor. A key press only
 * reads the event's key code, and release and typed events do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyEventListener implements KeyListener {
	KeyEventListener(ChequeDialog frame) {
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		event.getKeyCode();
	}

	@Override
	public final void keyReleased(KeyEvent event) {
	}

	@Override
	public final void keyTyped(KeyEvent event) {
	}
}
