/*
 * Action that stores the AuditCodeDialog's window size and then closes the dialog without setting
 * accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveAndCloseAction extends AbstractAction {
	private AuditCodeDialog dialog;

	SaveAndCloseAction(AuditCodeDialog auditCodeDialog) {
		this.dialog = auditCodeDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.dialog.saveWindowSize();
		this.dialog.dispose();
	}
}
