package com.garsazo.cheque.app;

import javax.swing.JTable;

/**
 * Starts with a default 0-row, 4-column model that is replaced once the dialog sets the log model.
 */
final class LogTable
extends JTable
{
	LogTable( ScheduleLogDialog __dialog, int __x, int __y )
	{
		super( 0, 4 );
	}
	
	// Stretch to the viewport height while the rows do not fill it
	public final boolean getScrollableTracksViewportHeight()
	{
		if ( this.getPreferredSize().height < this.getParent().getHeight() )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
