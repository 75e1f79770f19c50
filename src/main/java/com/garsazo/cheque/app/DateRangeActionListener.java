package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import com.garsazo.cheque.ui.ChequeUtils;

/**
 * Fills the from and to fields and the report's start and end dates for the chosen preset range;
 * the buttons are checked in order and the first selected one wins.
 */
final class DateRangeActionListener implements ActionListener {

	private ReportFrame3 owner;
	
	DateRangeActionListener(ReportFrame3 owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae) {
		
		//	If the custom button is selected, only the range is marked as
		//	custom; the entered dates are kept.
		if(owner.customRadio.isSelected()) {
			
			owner.report.setDateRange("CUSTOM");
			return;
		}
		else if(owner.thisMonthRadio.isSelected()) {	
			
			//	Make a from date at midnight on the first of the month
			Calendar cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Setting day 1 keeps the time fields just zeroed, giving day 1 of the current month
			// at 00:00:00.000.
			cal.set(java.util.Calendar.DATE, 1);
			
			//	Apply the from values
			owner.fromYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			// Calendar.MONTH is zero-based, with January as 0, hence the conversion before
			// display.
			owner.fromMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.fromDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setStartDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Make a to date at the end of the last day of the month
			cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
			cal.set(java.util.Calendar.MINUTE, 59);
			cal.set(java.util.Calendar.SECOND, 59);
			cal.set(java.util.Calendar.MILLISECOND, 999);
			// Day 1 is set before adding the month so the add never clamps; one day back then
			// lands on the last day, such as 30 in a 30-day month.
			cal.set(java.util.Calendar.DATE, 1);
			cal.add(java.util.Calendar.MONTH, 1);
			cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
			
			//	Apply the to values
			owner.toYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.toMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.toDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setEndDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Ultimately the range will be CURRENT
			owner.report.setDateRange("CURRENT");
		}
		else if(owner.lastMonthRadio.isSelected()) {
			
			//	Make a from date on the first of last month
			Calendar cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Setting day 1 before going back a month avoids clamping from day 31 into a shorter
			// month; the time of day is midnight.
			cal.set(java.util.Calendar.DATE, 1);
			cal.add(java.util.Calendar.MONTH, -1);
			
			//	Apply the from values
			owner.fromYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.fromMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.fromDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setStartDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Move ahead to the first of this month, and subtract a day
			cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
			cal.set(java.util.Calendar.MINUTE, 59);
			cal.set(java.util.Calendar.SECOND, 59);
			cal.set(java.util.Calendar.MILLISECOND, 999);
			// Day 1 of this month minus one day is the last day of last month, at 23:59:59.999.
			cal.set(java.util.Calendar.DATE, 1);
			cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
			
			//	Apply the to values
			owner.toYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.toMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.toDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setEndDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Ultimately the range will be PREVIOUS
			owner.report.setDateRange("PREVIOUS");
		}
		else if(owner.todayRadio.isSelected()) {
			
			//	Make a from date at midnight today
			Calendar cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			
			//	Apply the from values
			owner.fromYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.fromMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.fromDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setStartDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Move to the end of the day
			cal = java.util.Calendar.getInstance();
			// The end is 23:59:59.999, so the range covers the whole day.
			cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
			cal.set(java.util.Calendar.MINUTE, 59);
			cal.set(java.util.Calendar.SECOND, 59);
			cal.set(java.util.Calendar.MILLISECOND, 999);
			
			//	Apply the to values
			owner.toYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.toMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.toDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setEndDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Ultimately the range will be TODAY
			owner.report.setDateRange("TODAY");
		}
		else if(owner.yesterdayRadio.isSelected()) {
			
			//	Make a from date at midnight yesterday
			Calendar cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Stepping back a day after zeroing the time rolls the month and year as needed, so
			// day 1 becomes the last day of the previous month.
			cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
			
			//	Apply the from values
			owner.fromYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.fromMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.fromDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setStartDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Move to the end of the day
			cal = java.util.Calendar.getInstance();
			cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
			cal.set(java.util.Calendar.MINUTE, 59);
			cal.set(java.util.Calendar.SECOND, 59);
			cal.set(java.util.Calendar.MILLISECOND, 999);
			// The same one-day step back as the start, so both ends fall on the same calendar day.
			cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
			
			//	Apply the to values
			owner.toYear.setText(cal.get(java.util.Calendar.YEAR) + "");
			owner.toMonth.setText(ChequeUtils.toOneBasedMonth(
					cal.get(java.util.Calendar.MONTH)) + "");
			owner.toDay.setText(ChequeUtils.toTwoDigits(
					cal.get(java.util.Calendar.DAY_OF_MONTH)) + "");
			owner.report.setEndDate( new java.sql.Timestamp(cal.getTimeInMillis()));
			
			//	Ultimately the range will be YESTERDAY
			owner.report.setDateRange("YESTERDAY");
		}
	}
}
