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
		GregorianCalendar date;

		// start the chooser at the previously chosen date,
		// or today if none was chosen yet
		if(owner.frame.windowState.getFromDate().getTime() == 0) {
			date = new GregorianCalendar();
		}
		else {
			final Calendar fromCal = Calendar.getInstance();

			fromCal.setTimeInMillis(owner.frame.windowState.getFromDate().getTime());

			// Rebuilt from year, month and day only, so the chooser starts at midnight of the
			// stored date.
			date = new GregorianCalendar(fromCal.get(Calendar.YEAR),
					fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DATE));
		}

		// create and show date chooser dialog
		final DateChooserDialog chooser = new DateChooserDialog(owner.frame, date);

		final int result = chooser.showDialog();

		// 1 means the date was confirmed
		if(result == 1) {
			date = chooser.getSelectedDate();

			if(date != null)
			{
				// Clearing the time makes the from date cover the whole chosen day; for example,
				// 14:30 on 5 March becomes 00:00:00.000.
				date.set(Calendar.HOUR_OF_DAY, 0);

				date.set(Calendar.MINUTE, 0);

				date.set(Calendar.SECOND, 0);

				date.set(Calendar.MILLISECOND, 0);

				owner.frame.lastAllRange.setText("" + date.get(Calendar.YEAR));

				// update custom range date
				owner.frame.fromMonthField.setText
						("" + ChequeUtils.formatMonth(date.get(Calendar.MONTH)));
				owner.frame.fromDayField.setText
						("" + ChequeUtils.formatDay(date.get(Calendar.DATE)));

				owner.frame.windowState.setFromDate(new Timestamp
						(date.getTimeInMillis()));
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
