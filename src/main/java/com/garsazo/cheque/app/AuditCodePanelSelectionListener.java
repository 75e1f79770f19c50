/*
 * Copies the panel list's selection into dialog.auditCodes and stores the lowest selected index. A
 * cleared selection leaves a zero-length array, which stops the double-click handler. Nothing runs
 * while no codes are loaded.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.AuditCode;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AuditCodePanelSelectionListener implements ListSelectionListener {
	private AuditCodePanel panel;

	AuditCodePanelSelectionListener(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		if (this.panel.auditCodes.size() > 0) {
			Object[] selected = this.panel.auditCodeList.getSelectedValuesList().toArray();
			this.panel.dialog.auditCodes = new AuditCode[selected.length];

			for (int index = 0; index < selected.length; ++index) {
				AuditCode code = (AuditCode) selected[index];
				this.panel.dialog.auditCodes[index] = code;
			}

			this.panel.selectedIndex = this.panel.auditCodeList.getSelectedIndex();
		}
	}
}
