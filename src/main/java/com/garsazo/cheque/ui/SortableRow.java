package com.garsazo.cheque.ui;

import java.util.Comparator;
import java.util.Iterator;

/**
 * A container class that is used to sort this table by contents of columns in
 * the table model.
 */
final class SortableRow implements Comparable
{
    // the index of the row in the model that's being wrapped by this object
    int modelRow;

    /**
     * Reads the owner's keys, model and comparators live, so these must not change while
     * Arrays.sort runs.
     */
    private SortableTableModel owner;

    // _______________________________________________________________________
    /**
     * The constructor.
     * 
     * @param owner
     *            The <code>SortableTableModel</code> that owns this
     *            <code>SortableRow</code>, which is a way of saying that
     *            this object is one of the rows of the specified
     *            <code>SortableTableModel</code>.
     * @param modelRow
     *            The index of the row in the underlying model that this
     *            <code>SortableRow</code> is wrapping.
     */
    public SortableRow(SortableTableModel owner, int modelRow)
    {
        this.owner = owner;
        this.modelRow = modelRow;
    }

    // _______________________________________________________________________
    /**
     * Compares the row specified by <code>model[this.modelRow]</code> and
     * the row specified by <code>obj</code> for the sort order.
     * 
     * @param obj
     *            The row to compare to this one, which is a
     *            <code>SortableRow</code>.
     * @return <ul>
     *         <li>a negative value if this row is less than the specified element;</li>
     *         <li>0 if this row is equal to the specified element;</li>
     *         <li>a positive value if this row is greater than the specified element.</li>
     *         </ul>
     */
    @SuppressWarnings("unchecked")
    @Override
    public final int compareTo(Object obj)
    {
        // retrieve rows
        int row1 = this.modelRow;
        int row2 = ((SortableRow) obj).modelRow;

        // start sorting
        for (Iterator sortIterator = owner.sortKeys.iterator(); sortIterator.hasNext();)
        {
            SortKey sortKey = (SortKey) sortIterator.next();
            final int column = sortKey.column;
            // get values from model
            final Object o1 = owner.model.getValueAt(row1, column);
            final Object o2 = owner.model.getValueAt(row2, column);
            // null values will get sorted either first or last, depending on
            // sort key
            int result = 0;

            // Null sorts before any value when ascending and after it when descending, because its
            // sign is flipped below along with everything else.
            if (o1 == null && o2 == null)
            {
                // both null: equal
            } else if (o1 == null)
            {
                result = -1;
            } else if (o2 == null)
            {
                result = 1;
            } else
            {
                result = owner.getComparator(column).compare(o1, o2);
                // The tie-break runs as soon as one key ties, before later keys are consulted. It
                // is skipped when the key column is the tie-break column itself.
                if (result == 0 && owner.tieBreakColumn != -1 && owner.tieBreakColumn != column)
                {
                    Comparator tieBreakComparator = owner.getComparator(owner.tieBreakColumn);
                    final Object o3 = owner.model.getValueAt(row1, owner.tieBreakColumn);
                    final Object o4 = owner.model.getValueAt(row2, owner.tieBreakColumn);
                    result = tieBreakComparator.compare(o3, o4);
                }
            }
            if (result != 0)
            {
                // Any direction other than -1 sorts ascending.
                return sortKey.direction == -1 ? -result : result;
            }
        }
        // Rows equal on every key keep model order, because the sort is stable.
        return 0;
    }

}
