/*
 * Escape-key action for the browse-mode audit code dialog: it stores the current size, then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeEscapeAction extends AbstractAction {
	private AuditCodeDialog auditDialog;

	AuditCodeEscapeAction(AuditCodeDialog auditDialog) {
		this.auditDialog = auditDialog;
	}


	public final void actionPerformed(ActionEvent e) {
		this.auditDialog.saveWindowSize();
		this.auditDialog.dispose();
	}
}
