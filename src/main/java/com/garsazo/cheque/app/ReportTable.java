/*
 * Starts with 0 rows and 5 columns whatever arguments it gets, and fills its parent's height only
 * while its preferred height is smaller.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ReportTable extends JTable
{
	ReportTable(ReportListDialog owner, int i, int j) {
		super(0, 5);
	}
	
	@Override
	public final boolean getScrollableTracksViewportHeight()
    {
        if(getPreferredSize().height < getParent().getHeight())
        {
            return true;
        } else
        {
            return false;
        }
    }
}
