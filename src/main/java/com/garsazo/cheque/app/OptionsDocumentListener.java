/*
 * Keeps the report's name in step with the frame's path field. Insert, remove and attribute-change
 * events each copy the field's trimmed text into the report, and validateAndSave in ReportFrame2
 * requires that same trimmed text to be non-empty.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class OptionsDocumentListener implements DocumentListener {

	private PayeeReportBuilder optionsDialog;

	OptionsDocumentListener(final PayeeReportBuilder optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		optionsDialog.reportFrame.report.setReportName(optionsDialog.reportFrame.pathField.getText().trim());
	}

	@Override
	public final void removeUpdate(final DocumentEvent e) {
		optionsDialog.reportFrame.report.setReportName(optionsDialog.reportFrame.pathField.getText().trim());
	}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		optionsDialog.reportFrame.report.setReportName(optionsDialog.reportFrame.pathField.getText().trim());
	}
}
