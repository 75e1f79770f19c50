/*
 * Escape action for the audit code edit dialog: it stores the window size, closes the dialog, and
 * leaves saved set to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeEditEscapeAction2 extends AbstractAction {
	private AuditCodeEditDialog dialog;

	AuditCodeEditEscapeAction2(AuditCodeEditDialog auditCodeEditDialog) {
		this.dialog = auditCodeEditDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.dialog.saveWindowSize();
		this.dialog.dispose();
		this.dialog.saved = false;
	}
}
