package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class ToDateChooserListener
		implements ActionListener
{
	private AccountReportBuilder owner;

	ToDateChooserListener(AccountReportBuilder initOwner) {
		this.owner = initOwner;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		GregorianCalendar g;

		// start the chooser at the previously chosen date,
		// or today if none was chosen yet
		if(owner.frame.windowState.getToDate().getTime() == 0) {
			g = new GregorianCalendar();
		}
		else {
			final Calendar c = Calendar.getInstance();

			c.setTimeInMillis(owner.frame.windowState.getToDate().getTime());

			// Rebuilt from year, month and day only, so the chooser opens on the stored day.
			g = new GregorianCalendar(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DATE));
		}

		// create and show date chooser dialog
		final DateChooserDialog d = new DateChooserDialog(owner.frame, g);

		final int result = d.showDialog();

		// 1 means the date was confirmed
		if(result == 1) {
			g = d.getSelectedDate();

			// A returned date is pushed to its last millisecond, for example 5 March 23:59:59.999,
			// so the whole day falls inside the range.
			if(g != null)
			{
				// end of the chosen day
				g.set(Calendar.HOUR_OF_DAY, 23);

				g.set(Calendar.MINUTE, 59);

				g.set(Calendar.SECOND, 59);

				g.set(Calendar.MILLISECOND, 999);

				// Year, month and day go to these three frame fields; the null branch below blanks
				// the same three.
				owner.frame.selectedRowIndex.setText
						("" + g.get(Calendar.YEAR));

				// update custom range date
				owner.frame.showRunningTotal.setText
						("" + ChequeUtils.formatMonth(g.get(Calendar.MONTH)));
				owner.frame.showCleared.setText
						("" + ChequeUtils.formatDay(g.get(Calendar.DATE)));

				owner.frame.windowState.setToDate(new Timestamp
						(g.getTimeInMillis()));
			}
			else {
				owner.frame.selectedRowIndex.setText("");
				owner.frame.showRunningTotal.setText("");
				owner.frame.showCleared.setText("");

				owner.frame.windowState.setToDate(new Timestamp(0));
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
