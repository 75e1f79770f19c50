/*
 * Button listener that closes a ForgotPasswordDialog by disposing it, with no other action or
 * check on the way.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener3 implements ActionListener {
	private ForgotPasswordDialog dialog;

	DisposeListener3(final ForgotPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}
}
