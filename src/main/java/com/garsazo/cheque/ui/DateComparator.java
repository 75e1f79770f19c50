package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> that compares two data for ordering.
 * @see SortableTableModel#dateComparator
 */
final class DateComparator implements Comparator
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
        // The pattern is rebuilt on every compare from MainFrame.dateFormatPattern. Y, M and D
        // become yyyy, MM and dd, so "D/M/Y" becomes "dd/MM/yyyy".
        String dateFormatPattern = MainFrame.dateFormatPattern;
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "Y", "yyyy");
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "M", "MM");
        dateFormatPattern = TextUtils.replace(dateFormatPattern, "D", "dd");
        final SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern);
        java.util.Date d1 = null;
        java.util.Date d2 = null;
        // If either value fails to parse it stays null, and the pair compares equal. A non-String
        // value throws ClassCastException, which is not caught here.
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
