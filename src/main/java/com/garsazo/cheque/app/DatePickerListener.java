/*
 * Opens a date chooser that starts on the voucher date, or on today when no date is set. The
 * chosen day is written into the three read-only date fields and into the voucher.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.DateChooserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Runs the DateChooser when the user wishes to change the
 * voucher date.
 *
 */
final class DatePickerListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	DatePickerListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	public final void actionPerformed (ActionEvent e) {
		GregorianCalendar date;
		// A time of 0 marks an unset date. Otherwise only the year, month and day are copied, so
		// the chooser starts on that day with the time of day dropped.
		if (layout.frame.voucher.getVoucherDate().getTime() == 0L)
			date = new GregorianCalendar();
		else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis (layout.frame.voucher.getVoucherDate().getTime());
			date = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}

		DateChooserDialog dcDialog = new DateChooserDialog (layout.frame, date);
		int result = dcDialog.showDialog();
		// Fields and voucher change only when the dialog returns 1; any other result leaves both
		// untouched.
		if (result == 1) {
			date = dcDialog.getSelectedDate();
			if (date != null) {
				layout.frame.dateYearField.setText (String.valueOf (date.get(Calendar.YEAR)));
				// Calendar months start at 0, so March shows as 3. The stored timestamp is the
				// selected date's time plus 12 hours (43200 seconds).
				layout.frame.dateMonthField.setText (String.valueOf (date.get(Calendar.MONTH)+1));
				layout.frame.dateDayField.setText (String.valueOf (date.get(Calendar.DAY_OF_MONTH)));
				layout.frame.voucher.setVoucherDate (new Timestamp (date.getTimeInMillis() + (43200L * 1000L)));
			}
			else {
				// A null selection clears the fields and stores time 0, the same unset marker
				// tested above and in the layout.
				layout.frame.dateYearField.setText ("");
				layout.frame.dateMonthField.setText ("");
				layout.frame.dateDayField.setText ("");
				layout.frame.voucher.setVoucherDate (new Timestamp(0L));
			}
		}
	}	
}
