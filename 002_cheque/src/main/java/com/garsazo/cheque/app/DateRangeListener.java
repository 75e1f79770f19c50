/*
 * Radio-button listener that turns the selected preset range into concrete start and end
 * timestamps on the frame's report. It also copies those dates into the from and to year, month
 * and day fields. Buttons are checked in a fixed order and the first selected one wins. Custom
 * only records the range name and leaves the dates untouched. Each preset builds its start at
 * 00:00:00.000 and its end at 23:59:59.999 from a fresh current Calendar, so both bounds cover
 * whole days.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.io.StringUtils;

final class DateRangeListener
  implements ActionListener
{
  private ReportFrame2 frame;

  DateRangeListener(ReportFrame2 frame)
  {
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // A hand-entered range keeps whatever dates the report already holds; only the range name
    // changes.
    if (this.frame.customRadio.isSelected())
    {
      this.frame.report.setDateRange("CUSTOM");
      return;
    }

    if (this.frame.thisMonthRadio.isSelected())
    {
      Calendar cal = Calendar.getInstance();

      // These are raw Calendar field numbers: 11 is hour of day, 12 minute, 13 second, 14
      // millisecond, 5 day of month, 2 month and 1 year.
      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 0);
      cal.set(5, 1);

      this.frame.fromYearField.setText(cal.get(1)+"");
      // cal.get(2) is zero-based, so January is 0, and it is passed to formatMonth unchanged.
      this.frame.fromMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.fromDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

      cal = Calendar.getInstance();
      cal.set(11, 23);
      cal.set(12, 59);
      cal.set(13, 59);
      cal.set(14, 999);
      // Day 1 is set before the month step so the result does not depend on today's day. From the
      // 31st, adding a month would pin to the next month's last day, and the step back would then
      // land short of it.
      cal.set(5, 1);
      cal.add(2, 1);
      // The 1st of next month minus one day is this month's last day; in a 30-day month the steps
      // give the 1st of the next month, then day 30.
      cal.add(5, -1);

      this.frame.toYearField.setText(cal.get(1)+"");
      this.frame.toMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.toDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

      this.frame.report.setDateRange("CURRENT");

      return;
    }

    if (this.frame.previousMonthRadio.isSelected())
    {
      Calendar cal = Calendar.getInstance();

      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 0);
      cal.set(5, 1);
      // Going back a month from the 1st gives the first day of the previous month, including
      // across a year boundary, where January becomes December of the prior year.
      cal.add(2, -1);

      this.frame.fromYearField.setText(cal.get(1)+"");
      this.frame.fromMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.fromDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

      cal = Calendar.getInstance();
      cal.set(11, 23);
      cal.set(12, 59);
      cal.set(13, 59);
      cal.set(14, 999);
      cal.set(5, 1);
      // The 1st of the current month minus one day is the previous month's last day, which matches
      // the month chosen for the start above.
      cal.add(5, -1);

      this.frame.toYearField.setText(cal.get(1)+"");
      this.frame.toMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.toDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

      this.frame.report.setDateRange("PREVIOUS");

      return;
    }

    // Start and end both keep today's date; only the time of day differs.
    if (this.frame.todayRadio.isSelected())
    {
      Calendar cal = Calendar.getInstance();

      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 0);

      this.frame.fromYearField.setText(cal.get(1)+"");
      this.frame.fromMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.fromDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

      cal = Calendar.getInstance();
      cal.set(11, 23);
      cal.set(12, 59);
      cal.set(13, 59);
      cal.set(14, 999);

      this.frame.toYearField.setText(cal.get(1)+"");
      this.frame.toMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.toDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

      this.frame.report.setDateRange("TODAY");

      return;
    }

    if (this.frame.yesterdayRadio.isSelected())
    {
      Calendar cal = Calendar.getInstance();

      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 0);
      // add rolls across month and year boundaries, so on the 1st yesterday is the previous
      // month's last day.
      cal.add(5, -1);

      this.frame.fromYearField.setText(cal.get(1)+"");
      this.frame.fromMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.fromDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setStartDate(new Timestamp(cal.getTimeInMillis()));

      cal = Calendar.getInstance();
      cal.set(11, 23);
      cal.set(12, 59);
      cal.set(13, 59);
      cal.set(14, 999);
      cal.add(5, -1);

      this.frame.toYearField.setText(cal.get(1)+"");
      this.frame.toMonthField.setText(StringUtils.formatMonth(cal.get(2))+"");
      this.frame.toDayField.setText(StringUtils.formatDay(cal.get(5))+"");
      this.frame.report.setEndDate(new Timestamp(cal.getTimeInMillis()));

      // This last branch needs no return; if no button matches, the report is left unchanged.
      this.frame.report.setDateRange("YESTERDAY");
    }
  }
}
