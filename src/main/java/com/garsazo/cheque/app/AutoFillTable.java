/*
 * A table that starts with no rows and five columns and stretches to fill its parent when its rows
 * are shorter than the visible area.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class AutoFillTable extends JTable{

	AutoFillTable(MainFrame owner, int rowCount, int colCount){
		super(0, 5);
	}
	
	 @Override
	 public final boolean getScrollableTracksViewportHeight() {

         // The table must already have a parent here; while its preferred height is below the
         // parent's height it tracks the viewport and fills the space.
         if (getPreferredSize().height < getParent().getHeight())
                   return true;
         else
                   return false;

   }
}
