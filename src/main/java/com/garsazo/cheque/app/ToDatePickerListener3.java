package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

/**
 * Opens the date-chooser dialog for the "To" date.
 * On selection, fills the year, month, and day fields and updates
 * the filter's to-date (time set to 23:59:59.999). Also activates
 * the "Custom" date preset.
 */
final class ToDatePickerListener3
	implements ActionListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/**
	 * Create a new listener.
	 * @param host host instance
	 */
	ToDatePickerListener3(ChequeStatusReportRunnable host)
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
		// A to-date of 0 ms means no date is set, and the dialog then opens on today.
		if (host.frame.filter.getToDate().getTime() == 0)
			start = new GregorianCalendar();
		else
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(host.frame.filter.getToDate().getTime());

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
				// The to-date is moved to the last millisecond of the chosen day, 23:59:59.999,
				// so the whole chosen day falls inside the range.
				selectedDate.set(Calendar.HOUR_OF_DAY, 23);
				selectedDate.set(Calendar.MINUTE, 59);
				selectedDate.set(Calendar.SECOND, 59);
				selectedDate.set(Calendar.MILLISECOND, 999);
				host.frame.toYear.setText("" + selectedDate.get(Calendar.YEAR));
				// Calendar.MONTH is zero-based, so it is converted before it is shown.
				host.frame.toMonth.setText("" + ChequeUtils.toOneBasedMonth(selectedDate.get(Calendar.MONTH)));
				host.frame.toDay.setText("" + ChequeUtils.toTwoDigits(selectedDate.get(Calendar.DATE)));

				host.frame.filter.setToDate(new Timestamp(selectedDate.getTimeInMillis()));
			}
			else
			{
				// With no selection, the fields are emptied and the date goes back to 0 ms, the
				// unset value checked above.
				host.frame.toYear.setText("");
				host.frame.toMonth.setText("");
				host.frame.toDay.setText("");
				host.frame.filter.setToDate(new Timestamp(0));
			}
			// Any approved dialog switches to the custom preset, including one that cleared the
			// date.
			host.frame.customRadio.setSelected(true);
			host.frame.filter.setDatePreset("CUSTOM");
		}
	}
}
