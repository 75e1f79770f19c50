package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

/**
 * Opens the date-chooser dialog for the "From" date.
 * On selection, fills the year, month, and day fields and updates
 * the filter's from-date (time set to 00:00:00.000). Also activates
 * the "Custom" date preset.
 */
final class FromDatePickerListener3
	implements ActionListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/**
	 * Create a new listener.
	 * @param host host instance
	 */
	FromDatePickerListener3(ChequeStatusReportRunnable host)
	{
		this.host = host;
	}

	/**
	 * Open date dialog.
	 * @param e action event.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		GregorianCalendar start;
		// A from-date of 0 ms means no date is set, and the dialog then opens on today.
		if (host.frame.filter.getFromDate().getTime() == 0)
			start = new GregorianCalendar();
		else
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(host.frame.filter.getFromDate().getTime());

			// Only year, month and day are copied, so the dialog starts at midnight of the stored
			// day.
			start = new GregorianCalendar(c.get(Calendar.YEAR),
										  c.get(Calendar.MONTH),
										  c.get(Calendar.DAY_OF_MONTH));
		}
		DateChooserDialog dateDialog = new DateChooserDialog(host.frame, start);
		int response = dateDialog.showDialog();
		// 1 means the selection was approved
		if (response == 1)
		{
			GregorianCalendar selectedDate = dateDialog.getSelectedDate();
			if (selectedDate != null)
			{
				// The from-date is moved to the first millisecond of the chosen day. For example,
				// picking the 5th stores the 5th at 00:00:00.000.
				selectedDate.set(Calendar.HOUR_OF_DAY, 0);
				selectedDate.set(Calendar.MINUTE, 0);
				selectedDate.set(Calendar.SECOND, 0);
				selectedDate.set(Calendar.MILLISECOND, 0);
				host.frame.fromYear.setText("" + selectedDate.get(Calendar.YEAR));
				// Calendar.MONTH is zero-based, so it is converted before it is shown.
				host.frame.fromMonth.setText("" + ChequeUtils.toOneBasedMonth(selectedDate.get(Calendar.MONTH)));
				host.frame.fromDay.setText("" + ChequeUtils.toTwoDigits(selectedDate.get(Calendar.DATE)));

				host.frame.filter.setFromDate(new Timestamp(selectedDate.getTimeInMillis()));
			}
			else
			{
				// With no selection, the fields are emptied and the date goes back to 0 ms, the
				// unset value checked above.
				host.frame.fromYear.setText("");
				host.frame.fromMonth.setText("");
				host.frame.fromDay.setText("");
				host.frame.filter.setFromDate(new Timestamp(0));
			}
			// Any approved dialog switches to the custom preset, including one that cleared the
			// date.
			host.frame.customRadio.setSelected(true);
			host.frame.filter.setDatePreset("CUSTOM");
		}
	}
}
