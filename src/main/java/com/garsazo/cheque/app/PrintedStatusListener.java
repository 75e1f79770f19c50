/*
 * Action handler that stores the show type "printed" on the report of the builder's report frame
 * each time its source fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintedStatusListener implements ActionListener {

	private PayeeReportBuilder optionsDialog;

	PrintedStatusListener(final PayeeReportBuilder optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		optionsDialog.reportFrame.report.setShowType("printed");
	}
}
