package com.garsazo.cheque.ui;

import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> that compares two amount strings
 * numerically, ignoring thousands separators and the void marker.
 * @see SortableTableModel#amountComparator
 */
final class AmountComparator implements Comparator
{

    // _______________________________________________________________________
    /**
     * Compares two amounts for ordering.
     * @return the result of comparing the two values as numbers, or 0 if
     * either can't be parsed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object firstAmount, Object secondAmount)
    {
        Double d1 = 0.0;
        Double d2 = 0.0;
        try
        {
            // Commas and the " [VOID]" suffix are stripped, so "1,250.00 [VOID]" compares as
            // 1250.0. Non-String values and unparseable text land in the catch and compare equal.
            String s1 = TextUtils.replace((String) firstAmount, ",", "");
            String s2 = TextUtils.replace((String) secondAmount, ",", "");
            s1 = TextUtils.replace(s1, " [VOID]", "");
            s2 = TextUtils.replace(s2, " [VOID]", "");
            d1 = Double.parseDouble(s1);
            d2 = Double.parseDouble(s2);
            return d1.compareTo(d2);
        } catch (RuntimeException re)
        {
            return 0;
        }
    }
}
