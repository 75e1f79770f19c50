package com.garsazo.cheque.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/*
 * A <code>TableModelListener</code> to listen to model changes and signal
 * that the table needs resorting.
 */

final class ModelChangeListener implements TableModelListener
{
    private SortableTableModel table;

    // _______________________________________________________________________
    /*
     * The constructor.
     * @param owner The <code>SortableTableModel</code> that owns this model
     * change listener.
     */
    ModelChangeListener(SortableTableModel owner)
    {
        this.table = owner;
    }

    // _______________________________________________________________________
    @Override
    public final void tableChanged(TableModelEvent e)
    {
        // Unsorted rows are in model order, so the event's indexes already match. The cache is
        // dropped because the row count may have changed.
        if (!table.isSorted())
        {
            // table isn't sorted -- just send through the event
            table.clearCache();
            table.fireTableChanged(e);
            return;
        }

        // HEADER_ROW marks a structure change. The keys' column indexes may no longer hold, so all
        // keys are dropped.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        {
            // structural change -- clear any sort keys, removing the graphic,
            // and pass the event on
            table.sortKeys.clear();
            this.table.refresh();
            table.fireTableChanged(e);
            return;
        }

        final int modelColumn = e.getColumn();

        // This fast path covers only a one-row change in a single column that is not a sort key,
        // with the inverse mapping cached. The order cannot change, so only that view cell is
        // reported.
        if ((e.getFirstRow() == e.getLastRow()) && (modelColumn != TableModelEvent.ALL_COLUMNS) && (table.findSortKey(modelColumn).direction == 0) && (table.inverseRows != null))
        {
            //
            // Note we only optimize single cell change(s) in this block.
            //

            // find the view row corresponding to the dirty model row in the
            // cached inverse view-to-model mapping
            int viewRow = table.inverseRows[e.getFirstRow()];

            // inverseRows maps a model row to its view row. The event is re-sourced from this
            // model.
            table.fireTableChanged(new TableModelEvent(table, viewRow, viewRow, modelColumn, e.getType()));
        } else
        {
            // dump cached data that's been invalidated
            table.clearCache();
            // announce that all data may have changed -- since the rows have
            // been renumbered, we have no choice but to announce that every row
            // is different
            table.fireTableDataChanged();
        }
    }
}
