/*
 * Keeps the payee report's show-account flag equal to its checkbox each time the box changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionFToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showAccountBox;

	OptionFToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showAccountBox) {
		this.optionsDialog = optionsDialog;

		this.showAccountBox = showAccountBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The flag takes isSelected from the stored box rather than the event, so the report
		// always reflects the visible box.
		if (showAccountBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowAccount(true);
		} else {
			optionsDialog.reportFrame.report.setShowAccount(false);
		}
	}
}
