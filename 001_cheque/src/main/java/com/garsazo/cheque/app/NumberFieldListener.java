/*
 * Document listener that copies the cheque number field into the cheque as a long each time the
 * text is inserted, removed or changed.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NumberFieldListener implements DocumentListener
{
	private ChequeFrame2 frame;

	NumberFieldListener ( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void insertUpdate( DocumentEvent e )
	{
		pushAmountValue();
	}


	public final void removeUpdate( DocumentEvent e )
	{
		pushAmountValue();
	}


	public final void changedUpdate( DocumentEvent e )
	{
		pushAmountValue();
	}

	
	private void pushAmountValue()
	{
		try
		{
			// Surrounding spaces are trimmed before parsing.
			long number = Long.parseLong( this.frame.chequeNumberField.getText().trim() );
			this.frame.cheque.setNumber( number );
		}
		catch( NumberFormatException nfe )
		{
		}
	}
}
