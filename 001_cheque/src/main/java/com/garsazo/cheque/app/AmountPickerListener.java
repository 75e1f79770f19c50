package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user pick a cheque number in a dialog, then writes it back to the field in the frame's
 * number format.
 */
final class AmountPickerListener implements ActionListener
{
	private ChequeFrame2 frame;

	AmountPickerListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		NumberInputDialog numberDialog = new NumberInputDialog(  this.frame, this.frame.messages, this.frame.chequeNumberField.getText(), this.frame.numericChequeNumber);
		numberDialog.showDialog();
		if( numberDialog.isConfirmed() )
		{
			// getNumber() must return digits only, because Long.parseLong throws on anything else.
			long chequeNumber = Long.parseLong( numberDialog.getNumber() );
			this.frame.chequeNumberField.setText( this.frame.numberFormat.format( chequeNumber ) );
		}
	}
}
