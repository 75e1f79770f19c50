/*
 * Item handler that runs on any state change of its source, whether selected or deselected,
 * because it never checks the event. It empties and disables the frame's payee field, disables the
 * given clear button and sets the report's payee to null.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

final class PayeeFilterListener implements ItemListener {

	private PayeeReportBuilder optionsDialog;
	private final JButton clearButton;

	PayeeFilterListener(final PayeeReportBuilder optionsDialog, final JButton clearButton) {
		this.optionsDialog = optionsDialog;

		this.clearButton = clearButton;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// clear and disable the payee filter
		optionsDialog.reportFrame.payeeField.setText("");
		optionsDialog.reportFrame.payeeField.setEnabled(false);
		clearButton.setEnabled(false);
		optionsDialog.reportFrame.report.setPayee((String) null);
	}
}
