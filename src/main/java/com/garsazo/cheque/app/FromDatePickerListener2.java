package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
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
		// Only a dialog result of 1 changes anything. Any other result leaves the previous date in
		// place.
		if ((option = dialog.showDialog()) == 1)
		{
			c = dialog.getSelectedDate();
			if (c != null)
			{
				// Sets the time to 00:00:00.000 so the range starts at the beginning of the chosen
				// day.
				c.set(11, 0);
				c.set(12, 0);
				c.set(13, 0);
				c.set(14, 0);
				frame.fromYear.setText((new StringBuilder()).append(c.get(1)).toString());
				frame.fromMonth.setText((new StringBuilder()).append(ChequeUtils.toOneBasedMonth(c.get(2))).toString());
				frame.fromDay.setText((new StringBuilder()).append(ChequeUtils.toTwoDigits(c.get(5))).toString());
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
