/*
 * Lets the user pick the start of a custom period in a date dialog that opens on today's date. The
 * picked date is shown in the frame's three read-only from fields and stored as fromTimestamp.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.ChequeUtils;

final class FromDatePickerListener2
	implements ActionListener
{

	private AdvancedSearchFrame frame;

	FromDatePickerListener2(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		GregorianCalendar c;
		DateChooserDialog dialog = new DateChooserDialog(frame, c = new GregorianCalendar());
		int option;
		// Nothing changes unless showDialog returns 1. If it returns 1 with no date, the fields
		// are cleared and fromTimestamp becomes null.
		if ((option = dialog.showDialog()) == 1)
		{
			c = dialog.getSelectedDate();
			if (c != null)
			{
				// Zeroing the time fields makes the timestamp the start of the chosen day.
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				frame.fromYear.setText(String.valueOf(c.get(Calendar.YEAR)));
				frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(c.get(Calendar.MONTH))));
				frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(c.get(Calendar.DAY_OF_MONTH))));
				frame.fromTimestamp = new Timestamp(c.getTimeInMillis());
			} else
			{
				frame.fromYear.setText("");
				frame.fromMonth.setText("");
				frame.fromDay.setText("");
				frame.fromTimestamp = null;
			}
		}
	}
}
