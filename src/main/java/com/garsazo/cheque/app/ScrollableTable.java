/*
 * A table with five columns and no rows that stretches to fill its viewport whenever its preferred
 * height is less than its parent's height.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ScrollableTable extends JTable{
	ScrollableTable(MainFrame frame, int row, int col){
		super(0, 5);
	}
	
	@Override
	public final boolean getScrollableTracksViewportHeight(){
		if (this.getPreferredSize().height < this.getParent().getHeight()){
			return(true);
		}
		
		return(false);
	}
}
