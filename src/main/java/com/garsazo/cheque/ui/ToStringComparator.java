package com.garsazo.cheque.ui;

import java.util.Comparator;

/**
 * Provides a {@link Comparator} that performs a string comparison of two
 * objects' results from {@link Object#toString()}. This comparator is used for
 * objects that do not implement the {@link Comparable} interface.
 * 
 * @see SortableTableModel#stringComparator
 */
final class ToStringComparator implements Comparator
{
    /**
     * Returns the result of a string comparison using <code>String.compareTo</code>.
     */
    @Override
    public final int compare(Object first, Object second)
    {
        // Compares by character code, so "10" sorts before "9". SortableRow handles nulls before
        // this is called.
        return first.toString().compareTo(second.toString());
    }
}
