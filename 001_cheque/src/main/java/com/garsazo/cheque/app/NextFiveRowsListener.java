/*
 * Moves the cheque's row offset forward by five, no further than the layout's maximum, then
 * redraws the back preview; example: offset 8, maximum 20 gives 13.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextFiveRowsListener implements ActionListener
{
	private ChequeFrame2 frame;

	NextFiveRowsListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		int rows = this.frame.cheque.getRowOffset();
		rows = rows + 5;
		// Offsets past the layout's maximum are pulled back to that maximum.
		if( rows > this.frame.chequeLayout.getMaxRowOffset() )
		{
			rows = this.frame.chequeLayout.getMaxRowOffset();
		}
		this.frame.cheque.setRowOffset( rows );
		this.frame.refreshBackPreview();
	}
}
