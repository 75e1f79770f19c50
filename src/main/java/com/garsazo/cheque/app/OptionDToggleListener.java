/*
 * Keeps the payee report's show-date flag equal to its checkbox each time the box changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionDToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showDateBox;

	OptionDToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showDateBox) {
		this.optionsDialog = optionsDialog;

		this.showDateBox = showDateBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The flag follows isSelected on the stored box rather than the event's own state, keeping
		// report and box in step.
		if (showDateBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowDate(true);
		} else {
			optionsDialog.reportFrame.report.setShowDate(false);
		}
	}
}
