/*
 * Keeps the payee report's show-cheque-number flag equal to its checkbox each time the box
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionCToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showChequeNumberBox;

	OptionCToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showChequeNumberBox) {
		this.optionsDialog = optionsDialog;

		this.showChequeNumberBox = showChequeNumberBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The flag is read from the stored box with isSelected rather than from the event, so
		// report and box never differ after this runs.
		if (showChequeNumberBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowChequeNumber(true);
		} else {
			optionsDialog.reportFrame.report.setShowChequeNumber(false);
		}
	}
}
