/*
 * Mirrors the from-date picker for the end of the range. The chooser is seeded from the report's
 * to date, or the current day when that is time 0, and a confirmed day is stored at 23:59:59.999
 * in the to fields and the report. A confirmed empty choice blanks the fields and stores time 0;
 * either way the range becomes custom.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class ToDatePickerListener implements ActionListener {
	private PaymentVoucherReportBuilder builder;

	ToDatePickerListener(PaymentVoucherReportBuilder builder) {
		this.builder = builder;
	}

	public final void actionPerformed(ActionEvent event) {
		GregorianCalendar c = null;
		if (this.builder.frame.report.getToDate().getTime() == 0L) {
			c = new GregorianCalendar();
		} else {
			Calendar c2 = Calendar.getInstance();
			c2.setTimeInMillis(this.builder.frame.report.getToDate()
					.getTime());
			// Time of day is dropped from the seed; only the calendar day is passed on.
			c = new GregorianCalendar(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH),
					c2.get(Calendar.DAY_OF_MONTH));
		}
		DateChooserDialog dateChooserDialog = new DateChooserDialog(
				this.builder.frame, c);
		int confirmed = dateChooserDialog.showDialog();
		// Any return other than 1 changes nothing.
		if (confirmed == 1) {
			GregorianCalendar cal = dateChooserDialog.getSelectedDate();
			if (cal != null) {
				// The last millisecond of the day keeps the whole chosen day inside the range.
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 999);
				this.builder.frame.toYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
				this.builder.frame.toMonth
						.setText(String.valueOf(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH))));
				this.builder.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH))));
				this.builder.frame.report.setToDate(new Timestamp(cal
						.getTimeInMillis()));
			} else {
				this.builder.frame.toYear.setText("");
				this.builder.frame.toMonth.setText("");
				this.builder.frame.toDay.setText("");
				this.builder.frame.report.setToDate(new Timestamp(0L));
			}
			this.builder.frame.customRadio.setSelected(true);
			this.builder.frame.report.setRange("CUSTOM");
		}
	}
}
