/*
 * A double-click on the audit code panel clicks the dialog's load button in load mode and the
 * panel's edit button otherwise. It needs at least one loaded code and a non-empty dialog
 * selection.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AuditCodePanelMouseListener extends MouseAdapter {
	private AuditCodePanel panel;

	AuditCodePanelMouseListener(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (this.panel.auditCodes.size() > 0) {
			if (event.getClickCount() == 2 && this.panel.dialog.auditCodes.length > 0) {
				if (this.panel.dialog.loadMode) {
					this.panel.dialog.loadButton.doClick();
				} else {
					this.panel.editButton.doClick();
				}

			}
		}
	}
}
