package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> that compares two date-time strings for
 * ordering.
 * @see SortableTableModel#dateTimeComparator
 */
final class DateTimeComparator implements Comparator
{
    // _______________________________________________________________________
    /**
     * Compares two dates for ordering.
     * @return the result of comparing the two dates, or 0 if either can't be
     * parsed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object firstDate, Object secondDate)
    {
        SimpleDateFormat formatter = null;
        // The date is followed by a space and H:m:s, where H is SimpleDateFormat's 0-23 hour
        // field. The H, m and s are not touched by the Y, M and D replacements below.
        String dateFormatPattern = MainFrame.dateFormatPattern + " H:m:s";
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "Y", "yyyy");
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "M", "MM");
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "D", "dd");
        formatter = new SimpleDateFormat(dateFormatPattern);
        java.util.Date d1 = null;
        java.util.Date d2 = null;
        // A value with only a date, or any other text that fails to parse, leaves a null, and the
        // pair compares equal.
        try
        {
            d1 = formatter.parse((java.lang.String) firstDate);
            d2 = formatter.parse((java.lang.String) secondDate);
        } catch (ParseException ex)
        {
        }
        if (d1 != null && d2 != null)
        {
            return d1.compareTo(d2);
        } else
        {
            return 0;
        }
    }
}
