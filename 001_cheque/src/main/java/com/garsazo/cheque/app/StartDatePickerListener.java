/*
 * Lets the user pick the report's start date from a calendar dialog that opens on the stored start
 * date, or on the current date when it is zero. A confirmed pick becomes midnight of that day and
 * fills the start fields. A confirmed empty pick blanks the fields and stores a zero timestamp.
 * Both outcomes mark the period as custom.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.TextUtils;

final class StartDatePickerListener implements ActionListener {
	private PaymentVoucherFrameLoader owner;

	StartDatePickerListener(PaymentVoucherFrameLoader owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		GregorianCalendar sourceCalendar;
		if (this.owner.frame.report.getStartDate().getTime() == 0L) {
			sourceCalendar = new GregorianCalendar();
		} else {
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTimeInMillis(this.owner.frame.report.getStartDate().getTime());

			// Keeps only the year, month and day of the stored instant as the dialog's initial
			// date.
			sourceCalendar = new GregorianCalendar(tempCalendar.get(1),
					tempCalendar.get(2),
					tempCalendar.get(5));
		}
		DateChooserDialog dialog = new DateChooserDialog(this.owner.frame, sourceCalendar);
		int status = dialog.showDialog();
		// Any result other than 1 from showDialog leaves the report and the fields untouched.
		if (status == 1) {
			GregorianCalendar calendar = dialog.getSelectedDate();
			if (calendar != null) {
				// Clearing HOUR_OF_DAY through MILLISECOND starts the range at 00:00:00.000,
				// matching the loader's preset starts.
				calendar.set(11, 0);
				calendar.set(12, 0);
				calendar.set(13, 0);
				calendar.set(14, 0);

				this.owner.frame.startYearField.setText(calendar.get(1) + "");
				this.owner.frame.startMonthField.setText(TextUtils.toTwoDigitMonth(calendar.get(2)) + "");
				this.owner.frame.startDayField.setText(TextUtils.padTwoDigits(calendar.get(5)) + "");

				this.owner.frame.report.setStartDate(new Timestamp(calendar.getTimeInMillis()));
			} else {
				this.owner.frame.startYearField.setText("");
				this.owner.frame.startMonthField.setText("");
				this.owner.frame.startDayField.setText("");

				this.owner.frame.report.setStartDate(new Timestamp(0L));
			}
			// Selecting the custom button in code keeps the radio group consistent with the period
			// string set next.
			this.owner.frame.customButton.setSelected(true);
			this.owner.frame.report.setPeriod("CUSTOM");
		}
	}
}
