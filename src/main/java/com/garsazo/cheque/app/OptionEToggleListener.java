/*
 * Keeps the payee report's show-particulars flag equal to its checkbox each time the box changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionEToggleListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JCheckBox showParticularsBox;

	OptionEToggleListener(final PayeeReportBuilder optionsDialog, final JCheckBox showParticularsBox) {
		this.optionsDialog = optionsDialog;

		this.showParticularsBox = showParticularsBox;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// The stored box's current state, not the event's, is copied, so a tick shows particulars
		// and clearing the box hides them.
		if (showParticularsBox.isSelected()) {
			optionsDialog.reportFrame.report.setShowParticulars(true);
		} else {
			optionsDialog.reportFrame.report.setShowParticulars(false);
		}
	}
}
