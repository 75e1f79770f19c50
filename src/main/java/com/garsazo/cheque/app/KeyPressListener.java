/*
 * Registers as a key listener on the batch dialog but changes no state: keyPressed reads the key
 * code and discards it, and the other two handlers are empty.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyPressListener implements KeyListener {
	private BatchChequeDialog owner;

	KeyPressListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void keyPressed(final KeyEvent keyevent) {
		keyevent.getKeyCode();
	}

	public final void keyReleased(final KeyEvent keyevent) {
	}

	public final void keyTyped(final KeyEvent keyevent) {
	}
}
