package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ViewportFillTable extends JTable {
    
    private ReportDialog dialog;
    
    // Always an empty table with five columns, whatever the caller passes
    ViewportFillTable(ReportDialog dialog, int rows, int columns) {
        super(0, 5);
        this.dialog = dialog;
    }
    
    /**
     * True while the rows are shorter than the viewport, so the table stretches to fill it instead
     * of leaving a gap below the last row.
     */
    public final boolean getScrollableTracksViewportHeight() {
		       if(this.getPreferredSize().height < this.getParent().getHeight()) return true;
		       else return false;
    }
}
