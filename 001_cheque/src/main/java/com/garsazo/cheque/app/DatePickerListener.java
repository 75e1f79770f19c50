/*
 * Opens a date chooser on the voucher date and writes the chosen day back to both the three
 * read-only date fields and frame.currentVoucher.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.DateChooserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class DatePickerListener implements ActionListener
{
	private PaymentVoucherSetup setup;
	DatePickerListener(PaymentVoucherSetup setup) { this.setup = setup; }

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		GregorianCalendar	currentDate = null;

		// A timestamp of 0 marks an unset date, so the chooser starts on today; otherwise it
		// starts on the stored day with the time of day dropped.
		if (setup.frame.currentVoucher.getVoucherDate().getTime() == 0)
			currentDate = new GregorianCalendar();
		else
		{
			Calendar	calendar = Calendar.getInstance();
			calendar.setTimeInMillis(setup.frame.currentVoucher.getVoucherDate().getTime());

			currentDate
				= new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		}
		
		DateChooserDialog	datePicker = new DateChooserDialog(setup.frame, currentDate);

		// Only a display result of 1 changes anything; within it, a null selection clears the
		// three fields and restores the 0 timestamp that means no date.
		if (datePicker.display() == 1)
		{
			GregorianCalendar	selectedDate = datePicker.getSelectedDate();
				
			if (selectedDate != null)
			{
				setup.frame.chequeYearField.setText(selectedDate.get(Calendar.YEAR) + "");
				// Calendar.MONTH counts from 0, so a March date gives 2 and the field shows 3.
				setup.frame.chequeMonthField.setText((selectedDate.get(Calendar.MONTH) + 1) + "");
				setup.frame.chequeDayField.setText(selectedDate.get(Calendar.DATE) + "");
				// Stores the selected instant plus 43200000 ms, which is 12 hours, rather than the
				// instant itself.
				setup.frame.currentVoucher.setVoucherDate(new Timestamp(selectedDate.getTimeInMillis() + 43200000));
			}
			else
			{
				setup.frame.chequeYearField.setText("");
				setup.frame.chequeMonthField.setText("");
				setup.frame.chequeDayField.setText("");	
				setup.frame.currentVoucher.setVoucherDate(new Timestamp(0));
			}
		}
	}
}
