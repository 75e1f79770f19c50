/*
 * Handles the "to" calendar button of the advanced search: it opens a date dialog and, on result
 * 1, fills the display fields and sets the frame's toTimestamp, the upper bound that performSearch
 * copies into the custom DateRange.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.ChequeUtils;

final class ToDatePickerListener2
	implements ActionListener
{

	private AdvancedSearchFrame frame;

	ToDatePickerListener2(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		GregorianCalendar c;
		DateChooserDialog dialog = new DateChooserDialog(frame, c = new GregorianCalendar());
		int option;
		// Only a dialog result of 1 changes anything; any other result keeps the previous date.
		if ((option = dialog.showDialog()) == 1)
		{
			c = dialog.getSelectedDate();
			if (c != null)
			{
				// Sets the time to 23:59:59.999 so the whole chosen day is inside the range.
				c.set(Calendar.HOUR_OF_DAY, 23);
				c.set(Calendar.MINUTE, 59);
				c.set(Calendar.SECOND, 59);
				c.set(Calendar.MILLISECOND, 999);
				frame.toYear.setText(String.valueOf(c.get(Calendar.YEAR)));
				frame.toMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(c.get(Calendar.MONTH))));
				frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(c.get(Calendar.DAY_OF_MONTH))));
				frame.toTimestamp = new Timestamp(c.getTimeInMillis());
			} else
			{
				// A null selection clears the display and sets toTimestamp to null, which
				// performSearch then passes on as the end date.
				frame.toYear.setText("");
				frame.toMonth.setText("");
				frame.toDay.setText("");
				frame.toTimestamp = null;
			}
		}
	}
}
