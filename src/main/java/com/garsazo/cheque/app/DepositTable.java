/*
 * Deposit table that starts with no rows and five columns, and stretches to fill its viewport when
 * its rows are shorter than the visible area.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class DepositTable extends JTable {

    DepositTable(DepositViewDialog viewDialog, int rows, int columns)
    {
        super(0, 5);
        dialog = viewDialog;
    }

    /**
     * Returns true when the preferred height is below the parent's height. For example, 3 rows ×
     * 20 px = 60 px against a 300 px viewport gives true, so the table takes the viewport's
     * height. Otherwise it keeps its own height and scrolls.
     */
    @Override
    public final boolean getScrollableTracksViewportHeight()
    {
        if (getPreferredSize().height < getParent().getHeight())
            return true;
        return false;
    }

    private DepositViewDialog dialog;
}
