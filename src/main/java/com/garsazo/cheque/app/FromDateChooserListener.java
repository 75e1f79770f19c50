package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class FromDateChooserListener
		implements ActionListener
{
	private AccountReportBuilder owner;

	FromDateChooserListener(AccountReportBuilder initOwner) {
		this.owner = initOwner;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		GregorianCalendar g;

		// start the chooser at the previously chosen date,
		// or today if none was chosen yet
		if(owner.frame.windowState.getFromDate().getTime() == 0) {
			g = new GregorianCalendar();
		}
		else {
			final Calendar c = Calendar.getInstance();

			c.setTimeInMillis(owner.frame.windowState.getFromDate().getTime());

			// Rebuilt from year, month and day only, so the chooser starts at midnight of the
			// stored date.
			g = new GregorianCalendar(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DATE));
		}

		// create and show date chooser dialog
		final DateChooserDialog d = new DateChooserDialog(owner.frame, g);

		final int result = d.showDialog();

		// 1 means the date was confirmed
		if(result == 1) {
			g = d.getSelectedDate();

			if(g != null)
			{
				// Clearing the time makes the from date cover the whole chosen day; for example,
				// 14:30 on 5 March becomes 00:00:00.000.
				g.set(Calendar.HOUR_OF_DAY, 0);

				g.set(Calendar.MINUTE, 0);

				g.set(Calendar.SECOND, 0);

				g.set(Calendar.MILLISECOND, 0);

				owner.frame.lastAllRange.setText("" + g.get(Calendar.YEAR));

				// update custom range date
				owner.frame.fromMonthField.setText
						("" + ChequeUtils.formatMonth(g.get(Calendar.MONTH)));
				owner.frame.fromDayField.setText
						("" + ChequeUtils.formatDay(g.get(Calendar.DATE)));

				owner.frame.windowState.setFromDate(new Timestamp
						(g.getTimeInMillis()));
			}
			else {
				owner.frame.lastAllRange.setText("");
				owner.frame.fromMonthField.setText("");
				owner.frame.fromDayField.setText("");

				// A zero timestamp here is read as unset when the chooser is next opened.
				owner.frame.windowState.setFromDate(new Timestamp(0));
			}

			// make sure that the custom radio is selected
			owner.frame.customRadio.setSelected(true);

			// The range becomes "CUSTOM" whether a date was chosen or cleared; a cancelled dialog
			// changes nothing.
			owner.frame.windowState.setRangeType("CUSTOM");
		}
		// end if
	} // end actionPerformed
}
