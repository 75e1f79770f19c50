/*
 * Opens a date chooser seeded from the report's start date. When the chooser returns 1, it writes
 * the picked day into the frame's start year, month and day fields and into the report's start
 * date, or clears both if no day was picked. In either case the custom period button is then
 * selected and the range type becomes CUSTOM, so no preset still claims to describe the dates.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class StartDateChooserListener implements ActionListener {

	private PayeeReportBuilder optionsDialog;

	StartDateChooserListener(final PayeeReportBuilder optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// start from the stored start date, or today if none is set
		GregorianCalendar start;
		// A start date of 0 ms means unset. Otherwise only the year, month and day are kept, so
		// the chooser opens on that date at midnight.
		if (optionsDialog.reportFrame.report.getStartDate().getTime() == 0) {
			start = new GregorianCalendar();
		} else {
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(optionsDialog.reportFrame.report.getStartDate().getTime());
			start = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date
					.get(Calendar.DAY_OF_MONTH));
		}
		DateChooserDialog chooser = new DateChooserDialog(optionsDialog.reportFrame, start);
		int result = chooser.showDialog();

		// Any result other than 1 leaves the fields, the period buttons and the report unchanged.
		if (result == 1) {
			GregorianCalendar date = chooser.getSelectedDate();
			if (date != null) {
				// adjust start to 00:00:00.000
				date.set(Calendar.HOUR_OF_DAY, 0);
				date.set(Calendar.MINUTE, 0);
				date.set(Calendar.SECOND, 0);
				date.set(Calendar.MILLISECOND, 0);

				// The start is moved to midnight so that records earlier on that day fall inside
				// the range. Calendar.MONTH is zero-based, hence the month conversion before
				// display.
				optionsDialog.reportFrame.startYearField.setText(date.get(Calendar.YEAR) + "");
				optionsDialog.reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(date
						.get(Calendar.MONTH))
						+ "");
				optionsDialog.reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(date
						.get(Calendar.DAY_OF_MONTH))
						+ "");
				// store date
				optionsDialog.reportFrame.report.setStartDate(new Timestamp(date.getTimeInMillis()));
			} else {
				// no date chosen: clear the start date
				optionsDialog.reportFrame.startYearField.setText("");
				optionsDialog.reportFrame.startMonthField.setText("");
				optionsDialog.reportFrame.startDayField.setText("");

				// Timestamp(0) is the same zero value that the check above treats as no start
				// date.
				optionsDialog.reportFrame.report.setStartDate(new Timestamp(0));
			}
			optionsDialog.reportFrame.customRadio.setSelected(true);
			optionsDialog.reportFrame.report.setDateRange("CUSTOM");
			return;
		}
	}
}
