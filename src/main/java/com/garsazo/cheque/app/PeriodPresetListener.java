/*
 * Turns the selected period preset into concrete dates. Each preset fills the frame's start and
 * end year, month and day fields, stores the start at 00:00:00.000 and the end at 23:59:59.999 on
 * the report, and then records the range type. The buttons are tested in a fixed order and the
 * first selected one wins; if none is selected, nothing changes. Every date is built from a fresh
 * Calendar.getInstance(), so each range is relative to the current moment in the default time
 * zone.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.ui.ChequeUtils;

final class PeriodPresetListener implements ActionListener {

	private ReportFrame2 reportFrame;

	PeriodPresetListener(final ReportFrame2 reportFrame) {
		this.reportFrame = reportFrame;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// custom range: only the range type is stored
		if (reportFrame.customRadio.isSelected()) {
			// The dates and the text fields are left as they are, so whatever the user last
			// entered stays in force.
			reportFrame.report.setDateRange("CUSTOM");

			return;
		}

		// Current month: the start is day 1 of this month at midnight, so on 14 Feb 2024 it is 1
		// Feb 2024 00:00:00.000.
		if (reportFrame.currentMonthRadio.isSelected()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);

			reportFrame.startYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");

			reportFrame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

			cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			// Day 1 is set before adding a month because Calendar.add clamps to the month's
			// length. From 31 Jan, adding a month gives 29 Feb and one day back would end on 28
			// Feb; from day 1 the steps give 1 Mar and then 29 Feb.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);

			reportFrame.endYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

			reportFrame.report.setDateRange("CURRENT");
			return;
		}
		// Previous month: from 10 Jan 2024 the start moves to 1 Jan and then back one month to 1
		// Dec 2023, with Calendar.add rolling the year over.
		if (reportFrame.previousMonthRadio.isSelected()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, -1);

			reportFrame.startYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

			cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			// The end is the day before the first of this month, which is the previous month's
			// last day: 1 Jan 2024 minus one day is 31 Dec 2023 23:59:59.999.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);

			reportFrame.endYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

			reportFrame.report.setDateRange("PREVIOUS");

			return;
		}
		// Today: both ends fall on today's date, running from midnight to the last millisecond.
		if (reportFrame.todayRadio.isSelected()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			reportFrame.startYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

			cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);

			reportFrame.endYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));
			reportFrame.report.setDateRange("TODAY");

			return;
		}
		if (reportFrame.yesterdayRadio.isSelected()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// Yesterday: stepping back one day after the time is set keeps midnight, so on 1 Mar
			// 2024 the start becomes 29 Feb 2024 00:00:00.000.
			cal.add(Calendar.DAY_OF_MONTH, -1);

			reportFrame.startYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

			cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			// The end steps back the same way, giving 29 Feb 2024 23:59:59.999 in that example.
			cal.add(Calendar.DAY_OF_MONTH, -1);

			reportFrame.endYearField.setText(cal.get(Calendar.YEAR) + "");
			reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
			reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
			reportFrame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));
			reportFrame.report.setDateRange("YESTERDAY");

			return;
		}
	}
}
