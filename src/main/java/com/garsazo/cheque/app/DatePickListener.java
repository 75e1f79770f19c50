/*
 * Opens a date chooser seeded with the current time and copies the chosen date into the search
 * frame's upper date fields and toTimestamp. A cleared choice empties those fields and nulls
 * toTimestamp; any result other than 1 from showDialog leaves them untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

final class DatePickListener implements ActionListener {
	private AdvancedSearchFrame frame;

	DatePickListener(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		GregorianCalendar now = new GregorianCalendar();
		DateChooserDialog pickerDialog = new DateChooserDialog(frame, now);
		int command;
		if ((command = pickerDialog.showDialog()) == 1) {
			GregorianCalendar selectedDate;
			if ((selectedDate = pickerDialog.getSelectedDate()) != null) {
				// The time is moved to 23:59:59.999, so picking 5 March gives a bound at the last
				// millisecond of that day and the whole day is included.
				selectedDate.set(GregorianCalendar.HOUR_OF_DAY, 23);
				selectedDate.set(GregorianCalendar.MINUTE, 59);
				selectedDate.set(GregorianCalendar.SECOND, 59);
				selectedDate.set(GregorianCalendar.MILLISECOND, 999);
				frame.toYear.setText(String.valueOf(selectedDate.get(GregorianCalendar.YEAR)));
				frame.toMonth.setText(String.valueOf(StringUtils.formatMonth(selectedDate.get(GregorianCalendar.MONTH))));
				frame.toDay.setText(String.valueOf(StringUtils.formatDay(selectedDate.get(GregorianCalendar.DAY_OF_MONTH))));
				frame.toTimestamp = new Timestamp(selectedDate.getTimeInMillis());
			} else {
				frame.toYear.setText("");
				frame.toMonth.setText("");
				frame.toDay.setText("");
				frame.toTimestamp = null;
			}
		}
	}
}
