/*
 * Handles the from-date button. It opens a date chooser seeded from the report's from date, then
 * writes the chosen day, at midnight, to both the frame's from fields and the report, or clears
 * both. Any confirmed choice switches the report to the custom range.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class FromDatePickerListener implements ActionListener {
	private PaymentVoucherReportBuilder builder;

	FromDatePickerListener(PaymentVoucherReportBuilder builder) {
		this.builder = builder;
	}

	public final void actionPerformed(ActionEvent event) {
		GregorianCalendar c = null;
		// A from date of time 0 means unset, so the chooser opens on the current day.
		if (this.builder.frame.report.getFromDate().getTime() == 0L) {
			c = new GregorianCalendar();
		} else {
			Calendar fromCal = Calendar.getInstance();
			fromCal.setTimeInMillis(this.builder.frame.report.getFromDate()
					.getTime());
			// Only year, month and day are copied, so the seed carries no time of day.
			c = new GregorianCalendar(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH),
					fromCal.get(Calendar.DAY_OF_MONTH));
		}
		DateChooserDialog dateChooserDialog = new DateChooserDialog(
				this.builder.frame, c);
		int confirmed = dateChooserDialog.showDialog();
		// Only a return of 1 applies anything; any other result leaves the fields, report and
		// range as they were.
		if (confirmed == 1) {
			GregorianCalendar cal = dateChooserDialog.getSelectedDate();
			if (cal != null) {
				// Zeroing the time fields makes the from date start at midnight.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				this.builder.frame.fromYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
				this.builder.frame.fromMonth
						.setText(String.valueOf(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH))));
				this.builder.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH))));
				this.builder.frame.report.setFromDate(new Timestamp(cal
						.getTimeInMillis()));
			} else {
				// Confirmed with no date: the fields are blanked and time 0 is stored, the value
				// treated as unset.
				this.builder.frame.fromYear.setText("");
				this.builder.frame.fromMonth.setText("");
				this.builder.frame.fromDay.setText("");
				this.builder.frame.report.setFromDate(new Timestamp(0L));
			}
			this.builder.frame.customRadio.setSelected(true);
			this.builder.frame.report.setRange("CUSTOM");
		}
	}
}
