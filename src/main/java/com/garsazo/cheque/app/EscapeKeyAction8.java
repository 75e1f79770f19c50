/*
 * Bound to the Escape key in the recovery-settings dialog; it disposes the dialog and clears
 * accepted, so callers see a cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction8 extends AbstractAction {
	private PasswordRecoveryDialog2 dialog;
	EscapeKeyAction8(PasswordRecoveryDialog2 dialog) {

		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {

		this.dialog.dispose();
		this.dialog.accepted = false;
	}
}
