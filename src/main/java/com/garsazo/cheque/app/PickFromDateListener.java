/*
 * Lets the user pick the start date of the custom range from a calendar dialog and stores it in
 * the search frame. When the dialog returns 1, the date is cut to midnight, written to the three
 * read-only date fields and kept as fromTimestamp, which runSearch uses as the range start; a null
 * selection clears all of them.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

final class PickFromDateListener implements ActionListener {
	
	/** The parent frame */
	private AdvancedSearchFrame frame;

	PickFromDateListener(final AdvancedSearchFrame frame) {
		
		this.frame = frame;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@SuppressWarnings({"boxing"})
	@Override
	public void actionPerformed(final ActionEvent ae) {
		
		// The picker opens on a new calendar, that is the current date and time, not on the
		// previously chosen from date.
		GregorianCalendar calendar = new GregorianCalendar();
		DateChooserDialog picker = new DateChooserDialog(this.frame, calendar);
		int result = picker.showDialog();
		// Any other result leaves the fields and fromTimestamp untouched.
		if(result == 1) {
			
			/* Format the from date */
			GregorianCalendar selectedDate = picker.getSelected();
			if (selectedDate != null) {
				// Clearing the time of day makes the range start at the beginning of the chosen
				// day, e.g. a pick at 14:30 becomes 00:00:00.000.
				selectedDate.set(Calendar.HOUR_OF_DAY, 0);
				selectedDate.set(Calendar.MINUTE, 0);
				selectedDate.set(Calendar.SECOND, 0);
				selectedDate.set(Calendar.MILLISECOND, 0);
				this.frame.fromYear.setText("" + selectedDate.get(Calendar.YEAR));
				// Calendar.MONTH is zero-based, so January reaches formatMonth as 0.
				this.frame.fromMonth.setText("" + StringUtils.formatMonth(selectedDate.get(Calendar.MONTH)));
				this.frame.fromDay.setText("" + StringUtils.formatDay(selectedDate.get(Calendar.DAY_OF_MONTH)));
				this.frame.fromTimestamp = new Timestamp(selectedDate.getTimeInMillis());
			}
			else {
				this.frame.fromYear.setText("");
				this.frame.fromMonth.setText("");
				this.frame.fromDay.setText("");
				// This null becomes the range's start date on the next custom search.
				this.frame.fromTimestamp = null;
			}
		}
	}
}
