/*
 * Keeps the payee report's show-audit-code flag equal to its checkbox each time the box changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionBToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showAuditCodeBox;

	OptionBToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showAuditCodeBox) {
		this.optionsDialog = optionsDialog;

		this.showAuditCodeBox = showAuditCodeBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The stored box's isSelected decides the flag, not the event's state, so the report
		// follows whatever the box shows.
		if (showAuditCodeBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowAuditCode(true);
		} else {
			optionsDialog.reportFrame.report.setShowAuditCode(false);
		}
	}
}
