/*
 * Action handler that sets the report's date search to "DATE_BY_CHEQUE" on the builder's report
 * frame each time its source fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateByChequeListener implements ActionListener {

	private PayeeReportBuilder optionsDialog;

	DateByChequeListener(final PayeeReportBuilder optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		optionsDialog.reportFrame.report.setDateSearch("DATE_BY_CHEQUE");
	}
}
