/*
 * Fills the report dialog's start and end date fields and its model's date range whenever a range
 * radio button fires. Radios are checked in a fixed order and the first selected one wins: one
 * only marks the range as CUSTOM, and the others compute the current month, previous month, today
 * or yesterday from the current clock. Each computed range sets the visible year, month and day
 * fields and the matching model timestamps together, starting at 00:00:00.000 and ending at
 * 23:59:59.999 so whole days are covered.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.io.StringUtils;

final class DateRangeListener2 implements ActionListener {

    private ReportDialog frame;

    DateRangeListener2(ReportDialog frame) {
        this.frame = frame;
    }

    /**
     * When none of the listed radios is selected, nothing is changed.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // No fields or dates change here, so whatever the user typed is kept as the custom range.
        if (frame.allChequesRadio.isSelected()) {
            frame.model.setDateRange("CUSTOM");
            return;
        }
        if (frame.clearedRadio.isSelected()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Start of the current month: midnight on day 1.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            frame.startYearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based and is passed to formatMonth as is.
            frame.startMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar.get(Calendar.MONTH))));
            frame.startDayField.setText(String.valueOf(StringUtils.formatDay(calendar.get(Calendar.DAY_OF_MONTH))));
            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 23);
            calendar1.set(Calendar.MINUTE, 59);
            calendar1.set(Calendar.SECOND, 59);
            calendar1.set(Calendar.MILLISECOND, 999);
            // Setting day 1 before adding a month avoids clamping: from day 31, adding a month
            // directly can land on a shorter month's last day, and subtracting a day would then
            // miss it. From day 1, next month's day 1 minus one day is this month's last day, e.g.
            // day 30 in a 30-day month.
            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            calendar1.add(Calendar.MONTH, 1);
            calendar1.add(Calendar.DAY_OF_MONTH, -1);
            frame.endYearField.setText(String.valueOf(calendar1.get(Calendar.YEAR)));
            frame.endMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar1.get(Calendar.MONTH))));
            frame.endDayField.setText(String.valueOf(StringUtils.formatDay(calendar1.get(Calendar.DAY_OF_MONTH))));
            frame.model.setEndDate(new Timestamp(calendar1.getTimeInMillis()));
            frame.model.setDateRange("CURRENT");
        } else if (frame.voidedRadio.isSelected()) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);
            calendar2.set(Calendar.DAY_OF_MONTH, 1);
            // Day 1 of last month; in January the year rolls back, so the start year field shows
            // the previous year.
            calendar2.add(Calendar.MONTH, -1);
            frame.startYearField.setText(String.valueOf(calendar2.get(Calendar.YEAR)));
            frame.startMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar2.get(Calendar.MONTH))));
            frame.startDayField.setText(String.valueOf(StringUtils.formatDay(calendar2.get(Calendar.DAY_OF_MONTH))));
            frame.model.setStartDate(new Timestamp(calendar2.getTimeInMillis()));
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(Calendar.HOUR_OF_DAY, 23);
            calendar3.set(Calendar.MINUTE, 59);
            calendar3.set(Calendar.SECOND, 59);
            calendar3.set(Calendar.MILLISECOND, 999);
            calendar3.set(Calendar.DAY_OF_MONTH, 1);
            // Day 1 of the current month minus one day gives the last day of the previous month.
            calendar3.add(Calendar.DAY_OF_MONTH, -1);
            frame.endYearField.setText(String.valueOf(calendar3.get(Calendar.YEAR)));
            frame.endMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar3.get(Calendar.MONTH))));
            frame.endDayField.setText(String.valueOf(StringUtils.formatDay(calendar3.get(Calendar.DAY_OF_MONTH))));
            frame.model.setEndDate(new Timestamp(calendar3.getTimeInMillis()));
            frame.model.setDateRange("PREVIOUS");
        } else if (frame.outstandingRadio.isSelected()) {
            Calendar calendar4 = Calendar.getInstance();
            calendar4.set(Calendar.HOUR_OF_DAY, 0);
            calendar4.set(Calendar.MINUTE, 0);
            calendar4.set(Calendar.SECOND, 0);
            calendar4.set(Calendar.MILLISECOND, 0);
            // Both ends use today's date and differ only in the time of day.
            frame.startYearField.setText(String.valueOf(calendar4.get(Calendar.YEAR)));
            frame.startMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar4.get(Calendar.MONTH))));
            frame.startDayField.setText(String.valueOf(StringUtils.formatDay(calendar4.get(Calendar.DAY_OF_MONTH))));
            frame.model.setStartDate(new Timestamp(calendar4.getTimeInMillis()));
            Calendar calendar5 = Calendar.getInstance();
            calendar5.set(Calendar.HOUR_OF_DAY, 23);
            calendar5.set(Calendar.MINUTE, 59);
            calendar5.set(Calendar.SECOND, 59);
            calendar5.set(Calendar.MILLISECOND, 999);
            frame.endYearField.setText(String.valueOf(calendar5.get(Calendar.YEAR)));
            frame.endMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar5.get(Calendar.MONTH))));
            frame.endDayField.setText(String.valueOf(StringUtils.formatDay(calendar5.get(Calendar.DAY_OF_MONTH))));
            frame.model.setEndDate(new Timestamp(calendar5.getTimeInMillis()));
            frame.model.setDateRange("TODAY");
        } else if (frame.dateRangeRadio.isSelected()) {
            Calendar calendar6 = Calendar.getInstance();
            calendar6.set(Calendar.HOUR_OF_DAY, 0);
            calendar6.set(Calendar.MINUTE, 0);
            calendar6.set(Calendar.SECOND, 0);
            calendar6.set(Calendar.MILLISECOND, 0);
            // One day before today; on day 1 this moves to the last day of the previous month.
            calendar6.add(Calendar.DAY_OF_MONTH, -1);
            frame.startYearField.setText(String.valueOf(calendar6.get(Calendar.YEAR)));
            frame.startMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar6.get(Calendar.MONTH))));
            frame.startDayField.setText(String.valueOf(StringUtils.formatDay(calendar6.get(Calendar.DAY_OF_MONTH))));
            frame.model.setStartDate(new Timestamp(calendar6.getTimeInMillis()));
            Calendar calendar7 = Calendar.getInstance();
            calendar7.set(Calendar.HOUR_OF_DAY, 23);
            calendar7.set(Calendar.MINUTE, 59);
            calendar7.set(Calendar.SECOND, 59);
            calendar7.set(Calendar.MILLISECOND, 999);
            calendar7.add(Calendar.DAY_OF_MONTH, -1);
            frame.endYearField.setText(String.valueOf(calendar7.get(Calendar.YEAR)));
            frame.endMonthField.setText(String.valueOf(StringUtils.formatMonth(calendar7.get(Calendar.MONTH))));
            frame.endDayField.setText(String.valueOf(StringUtils.formatDay(calendar7.get(Calendar.DAY_OF_MONTH))));
            frame.model.setEndDate(new Timestamp(calendar7.getTimeInMillis()));
            frame.model.setDateRange("YESTERDAY");
        }
    }
}
