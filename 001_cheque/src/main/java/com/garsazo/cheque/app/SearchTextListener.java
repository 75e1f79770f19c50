package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Layout;

/**
 * Action listener that puts the back text area's contents into the name of a new Layout and opens
 * a NoteEditDialog on it.
 */
final class SearchTextListener implements ActionListener
{
	private ChequeFrame2 frame;

	SearchTextListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		Layout template = new Layout();
		String text = this.frame.backTextArea.getText();
		template.setName( text );

		NoteDialog layoutDialog = new NoteDialog( this.frame, this.frame.messages );
		layoutDialog.getClass();
		// The NoteDialog created above is passed in as the first argument along with the template.
		NoteEditDialog layoutEditDialog = new NoteEditDialog( layoutDialog, this.frame, this.frame.messages, template );
		layoutEditDialog.display();
	}
}
