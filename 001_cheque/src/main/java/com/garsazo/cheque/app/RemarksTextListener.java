/*
 * Document listener that copies the back text area into the cheque's back text and redraws the
 * back preview on every insert, remove or change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RemarksTextListener implements DocumentListener 
{
	private ChequeFrame2 frame;

	RemarksTextListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void insertUpdate( DocumentEvent e )
	{
		pushRemarksText();
	}


	public final void removeUpdate( DocumentEvent e )
	{
		pushRemarksText();
	}


	public final void changedUpdate( DocumentEvent e )
	{
		pushRemarksText();
	}

	
	private void pushRemarksText()
	{
		// The text is copied untrimmed, so its layout is kept exactly.
		this.frame.cheque.setBackText( this.frame.backTextArea.getText() );
		this.frame.refreshBackPreview();
	}
}
