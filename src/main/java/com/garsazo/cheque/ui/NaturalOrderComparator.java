package com.garsazo.cheque.ui;

import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> that implements the <i>natural order</i>
 * defined by an objects {@link Comparable#compareTo} method. <code>String</code>
 * is one example of a Javaclass whose natural order is defined by its
 * <code>compareTo</code> method.
 * 
 * @see SortableTableModel#naturalComparator
 */
final class NaturalOrderComparator implements Comparator
{
    /**
     * Returns the value returned by the first object's
     * {@link java.lang.Comparable#compareTo} method.
     * 
     * @param first
     *            The first object to compare.
     * @param second
     *            The second object to compare.
     * @return The value returned by <code>first</code>'s
     *         <code>compareTo</code> method.
     */
    @Override
    public final int compare(final Object first, final Object second)
    {
        // first must be Comparable or this throws ClassCastException. getComparator picks this
        // only for Comparable column classes, and SortableRow handles nulls before calling it.
        return ((Comparable) first).compareTo(second);
    }
}
