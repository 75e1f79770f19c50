/*
 * Closes the recovery dialog when cancel is chosen, then clears its accepted flag, so anything
 * reading accepted afterwards sees the dialog as declined.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoveryCancelListener2 implements ActionListener {
	private PasswordRecoveryDialog2 dialog;
	RecoveryCancelListener2(PasswordRecoveryDialog2 dialog) {

		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {

		this.dialog.dispose();
		this.dialog.accepted = false;
	}
}
