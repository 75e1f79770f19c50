/*
 * Opens a date chooser seeded from the report's end date. When the chooser returns 1, it writes
 * the picked day into the frame's end year, month and day fields and into the report's end date,
 * or clears both if no day was picked. In either case the custom period button is then selected
 * and the range type becomes CUSTOM, so no preset still claims to describe the dates.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class EndDateChooserListener implements ActionListener {

	private PayeeReportBuilder optionsDialog;

	EndDateChooserListener(final PayeeReportBuilder optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		// start from the stored end date, or today if none is set
		GregorianCalendar endDate;
		// An end date of 0 ms means unset. Otherwise only the year, month and day are kept, so the
		// chooser opens on that date at midnight.
		if (optionsDialog.reportFrame.report.getEndDate().getTime() == 0) {
			endDate = new GregorianCalendar();
		} else {
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(optionsDialog.reportFrame.report.getEndDate().getTime());
			endDate = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date
					.get(Calendar.DAY_OF_MONTH));
		}
		DateChooserDialog chooser = new DateChooserDialog(optionsDialog.reportFrame, endDate);
		int result = chooser.showDialog();

		// Any result other than 1 leaves the fields, the period buttons and the report unchanged.
		if (result == 1) {
			GregorianCalendar date = chooser.getSelectedDate();
			if (date != null) {
				// adjust to 23:59:59.999 hrs
				date.set(Calendar.HOUR_OF_DAY, 23);
				date.set(Calendar.MINUTE, 59);
				date.set(Calendar.SECOND, 59);
				date.set(Calendar.MILLISECOND, 999);

				// The end is moved to the last millisecond of the day so that records later on
				// that day still fall inside the range. Calendar.MONTH is zero-based, hence the
				// month conversion before display.
				optionsDialog.reportFrame.endYearField.setText(date.get(Calendar.YEAR) + "");
				optionsDialog.reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(date
						.get(Calendar.MONTH))
						+ "");
				optionsDialog.reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(date
						.get(Calendar.DAY_OF_MONTH))
						+ "");
				// store date
				optionsDialog.reportFrame.report.setEndDate(new Timestamp(date.getTimeInMillis()));
			} else {
				// no date chosen: clear the end date
				optionsDialog.reportFrame.endYearField.setText("");
				optionsDialog.reportFrame.endMonthField.setText("");
				optionsDialog.reportFrame.endDayField.setText("");

				// Timestamp(0) is the same zero value that the check above treats as no end date.
				optionsDialog.reportFrame.report.setEndDate(new Timestamp(0));
			}
			optionsDialog.reportFrame.customRadio.setSelected(true);
			optionsDialog.reportFrame.report.setDateRange("CUSTOM");

			return;
		}
	}
}
