/*
 * Keeps the payee report's show-amount flag equal to the checkbox state each time the box changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionAToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showAmountBox;

	OptionAToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showAmountBox) {
		this.optionsDialog = optionsDialog;

		this.showAmountBox = showAmountBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The value comes from isSelected on the stored box rather than from the event, so the
		// report always matches the box.
		if (showAmountBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowAmount(true);
		} else {
			optionsDialog.reportFrame.report.setShowAmount(false);
		}
	}
}
