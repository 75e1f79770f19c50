/*
 * Disposes the startup dialog when fired; being an AbstractAction, it can be bound through an
 * input and action map as well as a button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction8 extends AbstractAction {
	private StartupDialog dialog;

	EscapeCloseAction8(StartupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.dispose();
	}
}
