package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Bound to Escape in StartupDialog; closes without saving the choice.
 */
final class EscapeCloseAction8 extends AbstractAction {
	private StartupDialog d;

	EscapeCloseAction8(StartupDialog d) {
		this.d = d;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.d.dispose();
	}
}
