/*
 * Initial table that DepositViewDialog creates in its constructor before buildTable swaps in a
 * DepositTable. It starts empty with five columns and uses the same height rule.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class PlaceholderTable extends JTable {

    PlaceholderTable(DepositViewDialog dialog, int x, int y)
    {
        super(0, 5);
        this.dialog = dialog;
    }

    /**
     * True while the rows are shorter than the parent, so a short table fills the viewport instead
     * of leaving an empty band.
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
