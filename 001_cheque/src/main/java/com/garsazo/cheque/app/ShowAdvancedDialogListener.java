package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that opens a NoteDialog for the frame through openDialog, passing true as the
 * third argument.
 */
final class ShowAdvancedDialogListener implements ActionListener
{
	private ChequeFrame2 frame;

	ShowAdvancedDialogListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		NoteDialog layoutDialog = new NoteDialog( this.frame, this.frame.messages, true );
		layoutDialog.openDialog();
	}
}
