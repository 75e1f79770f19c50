/*
 * Item listener that sets the frame's cheque status to CLEAR whenever an item change leaves the
 * clear radio button selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ClearSelectionListener implements ItemListener
{
	private ChequeFrame2 frame;

	ClearSelectionListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}

	public final void itemStateChanged( ItemEvent e )
	{
		// Deselecting fires this too, but the status is then left as it was.
		if( frame.clearRadio.isSelected() )
		{
			this.frame.cheque.setStatus( "CLEAR" );
		}
	}
}
