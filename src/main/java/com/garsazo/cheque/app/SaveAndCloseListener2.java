/*
 * Listener that stores the AuditCodeDialog's window size and closes the dialog without setting
 * accepted, as SaveAndCloseAction does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAndCloseListener2 implements ActionListener {
	private AuditCodeDialog dialog;

	SaveAndCloseListener2(AuditCodeDialog auditCodeDialog) {
		this.dialog = auditCodeDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.dialog.saveWindowSize();
		this.dialog.dispose();
	}
}
