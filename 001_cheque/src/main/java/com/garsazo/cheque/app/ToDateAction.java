/*
 * Opens a modal date chooser set to the report filter's to date, then writes the chosen day back
 * both to the frame's to year, month and day fields and to the filter as a Timestamp at the day's
 * last millisecond. A confirmed but empty choice clears those fields and stores epoch zero, the
 * same value this class reads as "no date" when it sets up the chooser. Any confirmed choice also
 * selects the custom range radio and sets the range type to "CUSTOM".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Lets the user choose the to date of the report.
 */

final class ToDateAction implements ActionListener {
    private ReportFrameInitializer2 owner;

    ToDateAction(ReportFrameInitializer2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        GregorianCalendar calendar = null;

        // A to date of epoch zero means none is set, so the chooser opens on today's date.
        if (owner.frame.filter.getToDate().getTime() == 0) {
            calendar = new GregorianCalendar();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(owner.frame.filter.getToDate().getTime());

            // Rebuilds the calendar from year, month and day only, so the chooser opens on the
            // stored day and the stored 23:59:59.999 time is dropped.
            calendar = new GregorianCalendar(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        }

        DateChooserDialog dlgDate
                = new DateChooserDialog(owner.frame, calendar);

        int modalValue = dlgDate.showModal();

        // 1 means the user confirmed the chosen date.
        if (modalValue == 1) {
            // getSelectedDate can return null even after confirming; that path clears the to date
            // instead of keeping the old one.
            calendar = dlgDate.getSelectedDate();

            // Verify the value of the date chosen.
            if (calendar != null) {
                // Set the time to the end of the day.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);

                // Calendar.MONTH counts from zero, so formatMonth is given 0 for the first month
                // of the year.
                owner.frame.toYearField.setText(calendar.get(Calendar.YEAR) + "");
                owner.frame.toMonthField.setText(TextUtils.formatMonth(calendar.get(Calendar.MONTH)) + "");
                owner.frame.toDayField.setText(TextUtils.formatDay(calendar.get(Calendar.DAY_OF_MONTH)) + "");
                owner.frame.filter.setToDate(new Timestamp(calendar.getTimeInMillis()));
            } else {
                owner.frame.toYearField.setText("");
                owner.frame.toMonthField.setText("");
                owner.frame.toDayField.setText("");
                owner.frame.filter.setToDate(new Timestamp(0L));
            }
            // Setting or clearing a date by hand makes the range custom, replacing any preset
            // range type.
            owner.frame.customRadio.setSelected(true);
            owner.frame.filter.setRangeType("CUSTOM");
        }
    }
}
