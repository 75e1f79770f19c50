/*
 * Starts as a table with zero rows and five columns and stretches to its parent's height whenever
 * its preferred height is smaller, so empty space below the rows still belongs to the table.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

/**
 * Fill the viewport height with a table.
 */
final class FillViewportTable3 extends JTable {

    private MainFrame frame;

    FillViewportTable3(final MainFrame frame, final int rowData, final int colData) {
        super(0, 5);
        this.frame = frame;
    }

    @Override
    public final boolean getScrollableTracksViewportHeight() {
        // Requires a parent container, normally a scroll pane's viewport.
        if (getPreferredSize().height < getParent().getHeight()) {
            return true;
        } else {
            return false;
        }
    }
}
