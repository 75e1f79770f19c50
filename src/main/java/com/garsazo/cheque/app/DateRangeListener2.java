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

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (frame.allChequesRadio.isSelected()) {
            frame.model.setDateRange("CUSTOM");
            return;
        }
        if (frame.clearedRadio.isSelected()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.set(5, 1);
            frame.startYearField.setText((new StringBuilder(String.valueOf(calendar.get(1)))).toString());
            frame.startMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar.get(2))))).toString());
            frame.startDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar.get(5))))).toString());
            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(11, 23);
            calendar1.set(12, 59);
            calendar1.set(13, 59);
            calendar1.set(14, 999);
            calendar1.set(5, 1);
            calendar1.add(2, 1);
            calendar1.add(5, -1);
            frame.endYearField.setText((new StringBuilder(String.valueOf(calendar1.get(1)))).toString());
            frame.endMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar1.get(2))))).toString());
            frame.endDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar1.get(5))))).toString());
            frame.model.setEndDate(new Timestamp(calendar1.getTimeInMillis()));
            frame.model.setDateRange("CURRENT");
        } else if (frame.voidedRadio.isSelected()) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(11, 0);
            calendar2.set(12, 0);
            calendar2.set(13, 0);
            calendar2.set(14, 0);
            calendar2.set(5, 1);
            calendar2.add(2, -1);
            frame.startYearField.setText((new StringBuilder(String.valueOf(calendar2.get(1)))).toString());
            frame.startMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar2.get(2))))).toString());
            frame.startDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar2.get(5))))).toString());
            frame.model.setStartDate(new Timestamp(calendar2.getTimeInMillis()));
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(11, 23);
            calendar3.set(12, 59);
            calendar3.set(13, 59);
            calendar3.set(14, 999);
            calendar3.set(5, 1);
            calendar3.add(5, -1);
            frame.endYearField.setText((new StringBuilder(String.valueOf(calendar3.get(1)))).toString());
            frame.endMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar3.get(2))))).toString());
            frame.endDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar3.get(5))))).toString());
            frame.model.setEndDate(new Timestamp(calendar3.getTimeInMillis()));
            frame.model.setDateRange("PREVIOUS");
        } else if (frame.outstandingRadio.isSelected()) {
            Calendar calendar4 = Calendar.getInstance();
            calendar4.set(11, 0);
            calendar4.set(12, 0);
            calendar4.set(13, 0);
            calendar4.set(14, 0);
            frame.startYearField.setText((new StringBuilder(String.valueOf(calendar4.get(1)))).toString());
            frame.startMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar4.get(2))))).toString());
            frame.startDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar4.get(5))))).toString());
            frame.model.setStartDate(new Timestamp(calendar4.getTimeInMillis()));
            Calendar calendar5 = Calendar.getInstance();
            calendar5.set(11, 23);
            calendar5.set(12, 59);
            calendar5.set(13, 59);
            calendar5.set(14, 999);
            frame.endYearField.setText((new StringBuilder(String.valueOf(calendar5.get(1)))).toString());
            frame.endMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar5.get(2))))).toString());
            frame.endDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar5.get(5))))).toString());
            frame.model.setEndDate(new Timestamp(calendar5.getTimeInMillis()));
            frame.model.setDateRange("TODAY");
        } else if (frame.dateRangeRadio.isSelected()) {
            Calendar calendar6 = Calendar.getInstance();
            calendar6.set(11, 0);
            calendar6.set(12, 0);
            calendar6.set(13, 0);
            calendar6.set(14, 0);
            calendar6.add(5, -1);
            frame.startYearField.setText((new StringBuilder(String.valueOf(calendar6.get(1)))).toString());
            frame.startMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar6.get(2))))).toString());
            frame.startDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar6.get(5))))).toString());
            frame.model.setStartDate(new Timestamp(calendar6.getTimeInMillis()));
            Calendar calendar7 = Calendar.getInstance();
            calendar7.set(11, 23);
            calendar7.set(12, 59);
            calendar7.set(13, 59);
            calendar7.set(14, 999);
            calendar7.add(5, -1);
            frame.endYearField.setText((new StringBuilder(String.valueOf(calendar7.get(1)))).toString());
            frame.endMonthField.setText((new StringBuilder(String.valueOf(StringUtils.formatMonth(calendar7.get(2))))).toString());
            frame.endDayField.setText((new StringBuilder(String.valueOf(StringUtils.formatDay(calendar7.get(5))))).toString());
            frame.model.setEndDate(new Timestamp(calendar7.getTimeInMillis()));
            frame.model.setDateRange("YESTERDAY");
        }
    }
}
