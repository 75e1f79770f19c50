/*
 * Enter in the audit code list clicks the dialog's load button, but only when the dialog is in
 * load mode.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnterKeyAction2 extends AbstractAction {
	private AuditCodePanel panel;

	EnterKeyAction2(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.panel.dialog.loadMode) {
			this.panel.dialog.loadButton.doClick();
		}
	}
}
