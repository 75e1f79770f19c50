/*
 * Fills a report frame's from and to date fields and sets the report's start, end and range name
 * from whichever date radio button is selected. Each preset builds a start Calendar at
 * 00:00:00.000 and an end Calendar at 23:59:59.999, shifts them to the wanted days, writes year,
 * month and day into the six text fields, then stores both as Timestamps. The range name is set
 * last in every branch. The custom choice only records its name, and when no radio is selected
 * nothing changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.ui.ChequeUtils;

final class DateRangeListener implements ActionListener
{
	private ReportFrame4 report;

	/**
	 * Radios are tested in a fixed order and the first selected one wins; all times come from
	 * Calendar.getInstance, so they follow the default time zone.
	 */
	public final void actionPerformed(final ActionEvent e)
	{
		if (this.report.customRadio.isSelected())
		{
			// Leaves the six text fields and the report's start and end dates untouched.
			this.report.report.setDateRange("CUSTOM");
		}
		else if (this.report.currentRadio.isSelected())
		{
			Calendar start = Calendar.getInstance();
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			start.set(Calendar.DAY_OF_MONTH, 1);
			// Calendar.MONTH counts from 0, so the month goes through ChequeUtils.toOneBasedMonth
			// before it is shown; the day goes through toTwoDigits.
			this.report.yearFromField.setText(String.valueOf(start.get(Calendar.YEAR)));
			this.report.monthFromField.setText(String.valueOf(ChequeUtils
					.toOneBasedMonth(start.get(Calendar.MONTH))));
			this.report.dayFromField.setText(String.valueOf(ChequeUtils.toTwoDigits(start
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setStartDate(new Timestamp(start.getTimeInMillis()));
			Calendar end = Calendar.getInstance();
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
			end.set(Calendar.SECOND, 59);
			end.set(Calendar.MILLISECOND, 999);
			// The month's last day comes from going to the 1st, forward one month and back one
			// day: on any day in February of a leap year that gives 1 February, 1 March, then 29
			// February.
			end.set(Calendar.DAY_OF_MONTH, 1);
			end.add(Calendar.MONTH, 1);
			end.add(Calendar.DAY_OF_MONTH, -1);
			this.report.yearToField.setText(String.valueOf(end.get(Calendar.YEAR)));
			this.report.monthToField.setText(String.valueOf(ChequeUtils.toOneBasedMonth(end
					.get(Calendar.MONTH))));
			this.report.dayToField.setText(String.valueOf(ChequeUtils.toTwoDigits(end
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setEndDate(new Timestamp(end.getTimeInMillis()));
			this.report.report.setDateRange("CURRENT");
		}
		else if (this.report.previousRadio.isSelected())
		{
			Calendar start = Calendar.getInstance();
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			start.set(Calendar.DAY_OF_MONTH, 1);
			// Going back one month from the 1st also rolls the year, so in January the start
			// becomes 1 December of the year before.
			start.add(Calendar.MONTH, -1);
			this.report.yearFromField.setText(String.valueOf(start.get(Calendar.YEAR)));
			this.report.monthFromField.setText(String.valueOf(ChequeUtils
					.toOneBasedMonth(start.get(Calendar.MONTH))));
			this.report.dayFromField.setText(String.valueOf(ChequeUtils.toTwoDigits(start
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setStartDate(new Timestamp(start.getTimeInMillis()));
			Calendar end = Calendar.getInstance();
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
			end.set(Calendar.SECOND, 59);
			end.set(Calendar.MILLISECOND, 999);
			// The 1st of this month minus one day is the last day of the previous month, whatever
			// its length.
			end.set(Calendar.DAY_OF_MONTH, 1);
			end.add(Calendar.DAY_OF_MONTH, -1);
			this.report.yearToField.setText(String.valueOf(end.get(Calendar.YEAR)));
			this.report.monthToField.setText(String.valueOf(ChequeUtils.toOneBasedMonth(end
					.get(Calendar.MONTH))));
			this.report.dayToField.setText(String.valueOf(ChequeUtils.toTwoDigits(end
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setEndDate(new Timestamp(end.getTimeInMillis()));
			this.report.report.setDateRange("PREVIOUS");
		}
		else if (this.report.todayRadio.isSelected())
		{
			Calendar start = Calendar.getInstance();
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			this.report.yearFromField.setText(String.valueOf(start.get(Calendar.YEAR)));
			this.report.monthFromField.setText(String.valueOf(ChequeUtils
					.toOneBasedMonth(start.get(Calendar.MONTH))));
			this.report.dayFromField.setText(String.valueOf(ChequeUtils.toTwoDigits(start
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setStartDate(new Timestamp(start.getTimeInMillis()));
			Calendar end = Calendar.getInstance();
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
			end.set(Calendar.SECOND, 59);
			end.set(Calendar.MILLISECOND, 999);
			// Today's end keeps the current date and only moves the time to its last millisecond.
			this.report.yearToField.setText(String.valueOf(end.get(Calendar.YEAR)));
			this.report.monthToField.setText(String.valueOf(ChequeUtils.toOneBasedMonth(end
					.get(Calendar.MONTH))));
			this.report.dayToField.setText(String.valueOf(ChequeUtils.toTwoDigits(end
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setEndDate(new Timestamp(end.getTimeInMillis()));
			this.report.report.setDateRange("TODAY");
		}
		else if (this.report.yesterdayRadio.isSelected())
		{
			Calendar start = Calendar.getInstance();
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			// Subtracting a day rolls month and year as needed, so on 1 March the start is the
			// last day of February.
			start.add(Calendar.DAY_OF_MONTH, -1);
			this.report.yearFromField.setText(String.valueOf(start.get(Calendar.YEAR)));
			this.report.monthFromField.setText(String.valueOf(ChequeUtils
					.toOneBasedMonth(start.get(Calendar.MONTH))));
			this.report.dayFromField.setText(String.valueOf(ChequeUtils.toTwoDigits(start
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setStartDate(new Timestamp(start.getTimeInMillis()));
			Calendar end = Calendar.getInstance();
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
			end.set(Calendar.SECOND, 59);
			end.set(Calendar.MILLISECOND, 999);
			// End gets the same one-day shift, so the range covers one whole day from midnight to
			// 23:59:59.999.
			end.add(Calendar.DAY_OF_MONTH, -1);
			this.report.yearToField.setText(String.valueOf(end.get(Calendar.YEAR)));
			this.report.monthToField.setText(String.valueOf(ChequeUtils.toOneBasedMonth(end
					.get(Calendar.MONTH))));
			this.report.dayToField.setText(String.valueOf(ChequeUtils.toTwoDigits(end
					.get(Calendar.DAY_OF_MONTH))));
			this.report.report.setEndDate(new Timestamp(end.getTimeInMillis()));
			this.report.report.setDateRange("YESTERDAY");
		}
	}

	DateRangeListener(final ReportFrame4 report)
	{
		super();
		this.report = report;
	}
}
