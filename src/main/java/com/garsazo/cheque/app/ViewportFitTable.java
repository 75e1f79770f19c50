/*
 * Initially empty five-column table that fills its viewport's height while its rows are shorter
 * than the visible area.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ViewportFitTable extends JTable {

    ViewportFitTable(final DepositListDialog frame, final int value01, final int value02) {
        super(0, 5);
    }

    @Override
    public final boolean getScrollableTracksViewportHeight() {
        return(getPreferredSize().height < getParent().getHeight());
    }
}
