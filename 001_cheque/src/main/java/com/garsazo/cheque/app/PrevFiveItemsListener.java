/*
 * Moves the cheque's item offset back by five, never below zero, then redraws the back preview;
 * example: offset 3 gives 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevFiveItemsListener implements ActionListener
{
	private ChequeFrame2 frame;

	PrevFiveItemsListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		int items = this.frame.cheque.getItemOffset();
		items = items - 5;
		if( items < 0 )
		{
			items = 0;
		}
		this.frame.cheque.setItemOffset( items );
		this.frame.refreshBackPreview();
	}
}
