/*
 * Moves the cheque's row offset back by five, never below zero, then redraws the back preview;
 * example: 7 gives 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevFiveRowsListener implements ActionListener
{
	private ChequeFrame2 frame;

	PrevFiveRowsListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		int rows = this.frame.cheque.getRowOffset();
		rows = rows - 5;
		if( rows < 0 )
		{
			rows = 0;
		}
		this.frame.cheque.setRowOffset( rows );
		this.frame.refreshBackPreview();
	}
}
