/*
 * Opens a modal date chooser set to the report filter's from date, then writes the chosen day back
 * both to the frame's from year, month and day fields and to the filter as a Timestamp at local
 * midnight. A confirmed but empty choice clears those fields and stores epoch zero, the same value
 * this class reads as "no date" when it sets up the chooser. Any confirmed choice also selects the
 * custom range radio and sets the range type to "CUSTOM".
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
 * Lets the user choose the from date of the report.
 */

final class FromDateAction implements ActionListener {
    private ReportFrameInitializer2 owner;

    FromDateAction(ReportFrameInitializer2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        GregorianCalendar calendar = null;

        // A from date of epoch zero means none is set, so the chooser opens on today's date.
        if (owner.frame.filter.getFromDate().getTime() == 0) {
            calendar = new GregorianCalendar();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(owner.frame.filter.getFromDate().getTime());

            // Rebuilds the calendar from year, month and day only, so the chooser starts on the
            // stored day with its time of day dropped.
            calendar = new GregorianCalendar(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        }

        DateChooserDialog dlgDate = new DateChooserDialog(owner.frame, calendar);
        int modalValue = dlgDate.showModal();

        // 1 means the user confirmed the chosen date.
        if (modalValue == 1) {
            calendar = dlgDate.getSelectedDate();

            // getSelectedDate can return null even after confirming; that path clears the from
            // date instead of keeping the old one.
            if (calendar != null) {
                // Clear the time to zero.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Calendar.MONTH counts from zero, so formatMonth is given 0 for the first month
                // of the year.
                owner.frame.fromYearField.setText(calendar.get(Calendar.YEAR) + "");
                owner.frame.fromMonthField.setText(TextUtils.formatMonth(calendar.get(Calendar.MONTH)) + "");
                owner.frame.fromDayField.setText(TextUtils.formatDay(calendar.get(Calendar.DAY_OF_MONTH)) + "");
                owner.frame.filter.setFromDate(new Timestamp(calendar.getTimeInMillis()));
            } else {
                owner.frame.fromYearField.setText("");
                owner.frame.fromMonthField.setText("");
                owner.frame.fromDayField.setText("");
                owner.frame.filter.setFromDate(new Timestamp(0L));
            }

            // Setting or clearing a date by hand makes the range custom, replacing any preset
            // range type.
            owner.frame.customRadio.setSelected(true);
            owner.frame.filter.setRangeType("CUSTOM");
        }
    }
}
