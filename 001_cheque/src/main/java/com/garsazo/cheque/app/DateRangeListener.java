/*
 * Fills the report frame's start and end date fields, and the register's date range, from
 * whichever range radio button is selected when an action fires. Each preset builds a start
 * Calendar at 00:00:00.000 and an end Calendar at 23:59:59.999 from the current time. It then
 * writes year, month and day text into the six fields, stores both values as Timestamps on the
 * register, and records the range name last. Custom only records its name and leaves the fields
 * and dates as they are. If no button is selected, nothing changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.ui.TextUtils;

/**
 * Reads and writes ReportFrame4's package-visible fields directly, so those fields must stay
 * visible to this package.
 */
final class DateRangeListener implements ActionListener
{
	private ReportFrame4 owner;

	DateRangeListener(ReportFrame4 owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event)
	{
		// Buttons are tested in this fixed order, and only the first selected one takes effect.
		if (owner.customRadio.isSelected())
		{
			// Custom keeps whatever dates are already in the fields and the register; none are
			// read or stored here.
			owner.register.setDateRange("CUSTOM");
		}
		else if (owner.currentRadio.isSelected())
		{
			// The field numbers are java.util.Calendar constants: 11 hour of day, 12 minute, 13
			// second, 14 millisecond, 5 day of month, 2 month, 1 year.
			Calendar start;

			(start = Calendar.getInstance()).set(11, 0);

			start.set(12, 0);

			start.set(13, 0);

			start.set(14, 0);

			start.set(5, 1);

			owner.startYearField.setText(new StringBuilder().append(start.get(1)).toString());

			// Calendar months are zero-based, so January reaches toTwoDigitMonth as 0.
			owner.startMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(start.get(2))).toString());

			owner.startDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(start.get(5))).toString());

			// The register gets the same instant that the fields now show.
			owner.register.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end;

			(end = Calendar.getInstance()).set(11, 23);

			end.set(12, 59);

			end.set(13, 59);

			end.set(14, 999);

			// The end of the month is found by moving to day 1, stepping forward a month, then
			// back a day: 15 Feb 2024 gives 1 Feb, then 1 Mar, then 29 Feb. Setting day 1 first
			// stops the month step from clamping a day such as 31 into a shorter month.
			end.set(5, 1);

			end.add(2, 1);

			end.add(5, -1);

			owner.endYearField.setText(new StringBuilder().append(end.get(1)).toString());

			owner.endMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(end.get(2))).toString());

			owner.endDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(end.get(5))).toString());

			owner.register.setEndDate(new Timestamp(end.getTimeInMillis()));

			// The range name is set only after both dates are stored.
			owner.register.setDateRange("CURRENT");
		}
		else if (owner.previousRadio.isSelected())
		{
			Calendar start;

			(start = Calendar.getInstance()).set(11, 0);

			start.set(12, 0);

			start.set(13, 0);

			start.set(14, 0);

			start.set(5, 1);

			// Day 1 and then back one month gives the previous month's start, with the year
			// rolling back too: 15 Jan 2024 gives 1 Dec 2023.
			start.add(2, -1);

			owner.startYearField.setText(new StringBuilder().append(start.get(1)).toString());

			owner.startMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(start.get(2))).toString());

			owner.startDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(start.get(5))).toString());

			owner.register.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end;

			(end = Calendar.getInstance()).set(11, 23);

			end.set(12, 59);

			end.set(13, 59);

			end.set(14, 999);

			end.set(5, 1);

			// Day 1 of this month minus one day is the last day of the previous month: 15 Mar 2024
			// gives 29 Feb.
			end.add(5, -1);

			owner.endYearField.setText(new StringBuilder().append(end.get(1)).toString());

			owner.endMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(end.get(2))).toString());

			owner.endDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(end.get(5))).toString());

			owner.register.setEndDate(new Timestamp(end.getTimeInMillis()));

			owner.register.setDateRange("PREVIOUS");
		}
		else if (owner.todayRadio.isSelected())
		{
			Calendar start;

			(start = Calendar.getInstance()).set(11, 0);

			start.set(12, 0);

			start.set(13, 0);

			start.set(14, 0);

			// No date change is made here, so start and end share today's date and differ only in
			// time of day.
			owner.startYearField.setText(new StringBuilder().append(start.get(1)).toString());

			owner.startMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(start.get(2))).toString());

			owner.startDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(start.get(5))).toString());

			owner.register.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end;

			(end = Calendar.getInstance()).set(11, 23);

			end.set(12, 59);

			end.set(13, 59);

			end.set(14, 999);

			owner.endYearField.setText(new StringBuilder().append(end.get(1)).toString());

			owner.endMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(end.get(2))).toString());

			owner.endDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(end.get(5))).toString());

			owner.register.setEndDate(new Timestamp(end.getTimeInMillis()));

			owner.register.setDateRange("TODAY");
		}
		else if (owner.yesterdayRadio.isSelected())
		{
			Calendar start;

			(start = Calendar.getInstance()).set(11, 0);

			start.set(12, 0);

			start.set(13, 0);

			start.set(14, 0);

			// Subtracting a day after zeroing the time rolls the month and year when needed: 1 Jan
			// 2024 gives 31 Dec 2023.
			start.add(5, -1);

			owner.startYearField.setText(new StringBuilder().append(start.get(1)).toString());

			owner.startMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(start.get(2))).toString());

			owner.startDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(start.get(5))).toString());

			owner.register.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end;

			(end = Calendar.getInstance()).set(11, 23);

			end.set(12, 59);

			end.set(13, 59);

			end.set(14, 999);

			// The end gets the same one-day shift, so both ends fall on yesterday.
			end.add(5, -1);

			owner.endYearField.setText(new StringBuilder().append(end.get(1)).toString());

			owner.endMonthField.setText(new StringBuilder().append(TextUtils.toTwoDigitMonth(end.get(2))).toString());

			owner.endDayField.setText(new StringBuilder().append(TextUtils.padTwoDigits(end.get(5))).toString());

			owner.register.setEndDate(new Timestamp(end.getTimeInMillis()));

			owner.register.setDateRange("YESTERDAY");
		}
	}
}
