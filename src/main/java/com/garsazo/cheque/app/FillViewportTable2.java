package com.garsazo.cheque.app;

import java.awt.Dimension;

import javax.swing.JTable;

/**
 * A table that stretches to the height of its viewport when
 * its rows do not fill it.
 */

final class FillViewportTable2 extends JTable
{
	private MainFrame frame;
	
	FillViewportTable2(MainFrame mf, int numRows, int numColumns)
	{
		super(0, 5);
		
		this.frame = mf;
	}
	
	/**
	 * Returns true only while the rows are shorter than the viewport, so the table stretches to
	 * fill it. The table must have a parent.
	 */
	public final boolean getScrollableTracksViewportHeight() 
	{
		Dimension pref = getPreferredSize();
		Dimension actual = getParent().getSize();
	
		if (pref.height < actual.height) 
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
}
