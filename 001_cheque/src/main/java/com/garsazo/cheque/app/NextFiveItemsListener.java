/*
 * Moves the cheque's item offset forward by five, no further than the layout's maximum, then
 * redraws the back preview; example: offset 12, maximum 15 gives 15.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextFiveItemsListener implements ActionListener
{
	private ChequeFrame2 frame;

	NextFiveItemsListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		int items = this.frame.cheque.getItemOffset();
		items = items + 5;
		// The clamp keeps the offset within the layout's range.
		if( items > this.frame.chequeLayout.getMaxItemOffset() )
		{
			items = this.frame.chequeLayout.getMaxItemOffset();
		}
		this.frame.cheque.setItemOffset( items );
		this.frame.refreshBackPreview();
	}
}
