/*
 * Lets the user pick the report's end date from a calendar dialog that opens on the stored end
 * date, or on the current date when none is set. A confirmed pick is stored as the last
 * millisecond of that day and shown in the end year, month and day fields. A confirmed empty pick
 * clears both the fields and the stored date. Either outcome switches the period to custom.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.TextUtils;

final class EndDatePickerListener implements ActionListener {
	private PaymentVoucherFrameLoader owner;

	EndDatePickerListener(PaymentVoucherFrameLoader owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		GregorianCalendar sourceCalendar;
		if (this.owner.frame.report.getEndDate().getTime() == 0L) {
			sourceCalendar = new GregorianCalendar();
		} else {
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTimeInMillis(this.owner.frame.report.getEndDate().getTime());

			// Only year, month and day are copied, so the dialog opens at midnight of the stored
			// date rather than at its 23:59:59.999.
			sourceCalendar = new GregorianCalendar(tempCalendar.get(1),
					tempCalendar.get(2),
					tempCalendar.get(5));
		}
		DateChooserDialog dialog = new DateChooserDialog(this.owner.frame, sourceCalendar);
		int status = dialog.showDialog();
		// Any result other than 1 from showDialog leaves the report and the fields unchanged.
		if (status == 1) {
			GregorianCalendar calendar = dialog.getSelectedDate();
			if (calendar != null) {
				// HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND become 23:59:59.999, so the range
				// includes the whole chosen day.
				calendar.set(11, 23);
				calendar.set(12, 59);
				calendar.set(13, 59);
				calendar.set(14, 999);

				this.owner.frame.endYearField.setText(calendar.get(1) + "");
				this.owner.frame.endMonthField.setText(TextUtils.toTwoDigitMonth(calendar.get(2)) + "");
				this.owner.frame.endDayField.setText(TextUtils.padTwoDigits(calendar.get(5)) + "");

				this.owner.frame.report.setEndDate(new Timestamp(calendar.getTimeInMillis()));
			} else {
				this.owner.frame.endYearField.setText("");
				this.owner.frame.endMonthField.setText("");
				this.owner.frame.endDayField.setText("");

				// A zero timestamp marks an unset end date, which both the check above and the
				// loader test for.
				this.owner.frame.report.setEndDate(new Timestamp(0L));
			}
			this.owner.frame.customButton.setSelected(true);
			this.owner.frame.report.setPeriod("CUSTOM");
		}
	}
}
