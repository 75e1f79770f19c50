package com.garsazo.cheque.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/*
 * A <code>MouseListener</code> to listen to mouse clicks in the table
 * model's header.
 */
final class HeaderClickHandler extends MouseAdapter
{
    private SortableTableModel table;

    // _______________________________________________________________________
    /**
     * The constructor
     * 
     * @param owner
     *            The SortableTableModel that owns this HeaderClickHandler.
     */
    HeaderClickHandler(SortableTableModel owner)
    {
        this.table = owner;
    }

    // _______________________________________________________________________
    /*
     * Handle a mouse click on the header by setting the sort order for the
     * column under the mouse, toggling it between ascending and descending.
     * Without the control key, all sort keys are cleared first; with the
     * control key down, the column is kept together with the existing sort
     * keys. The shift key cycles the order in the other direction.
     * 
     * @param event
     *            MouseEvent describing the mouse click. This event is used to
     *            determine which modifier keys are current, if any.
     */
    @Override
    public final void mouseClicked(MouseEvent event)
    {
        JTableHeader th = (JTableHeader) event.getSource();
        TableColumnModel tcm = th.getColumnModel();
        // The view column is converted to a model index, so sorting follows the column after drag
        // reordering.
        int vc = tcm.getColumnIndexAtX(event.getX());
        int col = vc == -1 ? -1 : tcm.getColumn(vc).getModelIndex();

        if (col != -1)
        {
            // Read before the keys are cleared, so a plain click still advances from the column's
            // previous direction.
            int status = table.findSortKey(col).direction;

            // if clicking without control key, clear all sort keys
            if (!event.isControlDown())
            {
                // Clearing refreshes once, and setSortOrder below refreshes a second time.
                table.sortKeys.clear();
                this.table.refresh();
            }

            // cycle the sort status -1, 0, 1 in forward,
            // 1, 0, -1 with the shift key down
            status = status + (event.isShiftDown() ? -1 : 1);
            // Forward: 0 gives 1, 1 gives -1, and -1 gives 0. With shift: 0 gives -1, and -1 gives
            // 1.
            status = (status + 4) % 3 - 1; // signed mod, returning -1, 0, 1
            // A 0 is replaced by ascending, so a click never removes a column's sort. With shift,
            // an ascending column stays ascending.
            if (status == 0)
            {
                status = 1;
            }
            this.table.setSortOrder(col, status);
        }
    }
}
