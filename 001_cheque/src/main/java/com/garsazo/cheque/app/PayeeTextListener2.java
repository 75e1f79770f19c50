/*
 * Document listener that trims the remark field's text and copies it into the cheque's remark on
 * every insert, remove or change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeTextListener2 implements DocumentListener 
{
	private ChequeFrame2 frame;

	PayeeTextListener2( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void insertUpdate( DocumentEvent e )
	{
		pushPayeeText();
	}


	public final void removeUpdate( DocumentEvent e )
	{
		pushPayeeText();
	}


	public final void changedUpdate( DocumentEvent e )
	{
		pushPayeeText();
	}

	
	private void pushPayeeText()
	{
		// Trimming means leading and trailing spaces never reach the cheque.
		this.frame.cheque.setRemark( this.frame.remarkField.getText().trim() );
	}
}
