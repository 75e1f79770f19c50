/*
 * Escape-key action for the load-mode audit code dialog; it saves the current window size, then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeLoadEscapeAction extends AbstractAction {
	private AuditCodeDialog auditDialog;

	AuditCodeLoadEscapeAction(AuditCodeDialog auditDialog) {
		this.auditDialog = auditDialog;
	}


	public final void actionPerformed(ActionEvent e) {
		this.auditDialog.saveWindowSize();
		this.auditDialog.dispose();
	}
}
