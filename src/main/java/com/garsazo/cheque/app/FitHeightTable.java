/*
 * A table with zero rows and five columns that stretches to fill its viewport when its rows are
 * shorter than the visible area.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;

import javax.swing.JTable;

final class FitHeightTable extends JTable
{
	FitHeightTable(ReportListDialog owner_, int row, int columns)
	{
		super(0, 5);
	}
	
	public boolean getScrollableTracksViewportHeight()
	{
		Dimension dim = getPreferredSize();
		
		// Inside a scroll pane the parent is the viewport, and returning true makes the table as
		// tall as it.
		if (dim.height < getParent().getHeight())
		{
			return true;
		}
		return false;
	}
}
