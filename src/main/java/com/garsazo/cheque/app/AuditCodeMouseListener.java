/*
 * Double-click handler for the audit code list. It acts only when the panel has codes and the
 * dialog's selection array is not empty. In load mode it presses the load button; otherwise it
 * fires the stored edit listener with the command "double-click".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AuditCodeMouseListener extends MouseAdapter {
	private AuditCodeListPanel panel;

	AuditCodeMouseListener(AuditCodeListPanel panel) {
		this.panel = panel;
	}

	public final void mouseClicked(MouseEvent e) {
		if (panel.auditCodes.size() > 0 && e.getClickCount() == 2 && panel.dialog.auditCodes.length > 0) {
			if (panel.dialog.loadMode) {
				this.panel.dialog.loadButton.doClick();
			} else if (panel.editListener != null) {
				panel.editListener.actionPerformed(new ActionEvent(e.getSource(),
						ActionEvent.ACTION_PERFORMED, "double-click"));
			}

		}
	}
}
