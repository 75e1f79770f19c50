package com.garsazo.cheque.app;

import javax.swing.JTable;

/**
 * Fits the JTable in the scroll pane in which it resides
 *
 */
final class FitViewportTable extends JTable {
	
	private ChequeListPanel owner;
	
    FitViewportTable(final ChequeListPanel owner, final int rows, final int columns) {
    	super(0, 5);
    	
    	this.owner = owner;
	}

    @Override
    public final boolean getScrollableTracksViewportHeight() {
      // Lets the table stretch to the viewport's full height only while its rows are shorter than
      // the viewport. Taller tables scroll instead.
      if(this.getPreferredSize().height < getParent().getHeight())
        return true;
      else
        return false;
    }
}
