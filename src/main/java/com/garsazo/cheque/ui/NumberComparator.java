package com.garsazo.cheque.ui;

import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> that compares two strings for numeric
 * ordering. Strings that are not numbers compare as equal.
 * @see SortableTableModel#numberComparator
 */
final class NumberComparator implements Comparator
{
    // _______________________________________________________________________
    /**
     * Compares two strings assuming they represent numbers. If either string is
     * not numeric, or its value is -1, the result is 0.
     * @return <tt>-1, 0, or 1</tt> as the first number is less than, equal
     * to, or greater than the second.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object firstNumber, Object secondNumber)
    {
        // -1 marks "not parsed". A real value of -1, or any non-numeric string on either side,
        // makes the pair compare equal. For example, "5" against "abc" gives 0.
        Double d1 = -1.0;
        Double d2 = -1.0;
        try
        {
            d1 = Double.valueOf((String) firstNumber);
            d2 = Double.valueOf((String) secondNumber);
        } catch (NumberFormatException ex)
        {
        }
        // Numeric order, so "2.5" against "10" gives -1, unlike string order.
        if (d1 != -1 && d2 != -1)
        {
            if (d1 > d2)
            {
                return 1;
            } else if (d1 < d2)
            {
                return -1;
            }
            return 0;
        }
        return 0;
    }
}
