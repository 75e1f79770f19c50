/*
 * Opens a cheque number dialog filled with the field's current text. A confirmed number is
 * reformatted into the field, stored on the cheque, and the front is redrawn.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusEntryFieldListener2 implements ActionListener
{
	private ChequeEditor frame;

	FocusEntryFieldListener2( ChequeEditor frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		ChequeNumberDialog numberDialog = new ChequeNumberDialog(  this.frame, this.frame.messages, this.frame.chequeNumberField.getText() );
		numberDialog.display();
		if( numberDialog.isConfirmed() )
		{
			// parseLong throws NumberFormatException unless the dialog's text is a plain decimal
			// number.
			long chequeNumber = Long.parseLong( numberDialog.getNumber() );
			this.frame.chequeNumberField.setText( this.frame.numberFormat.format( chequeNumber ) );
			// The field has no listener of its own, so the cheque takes the number here.
			this.frame.cheque.setChequeNumber( chequeNumber );
			this.frame.renderFront( false );
		}
	}
}
