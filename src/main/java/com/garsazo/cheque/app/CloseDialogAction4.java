package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape-key action that disposes the {@link ContactDialog}.
 */
final class CloseDialogAction4
	extends AbstractAction
{
	/** Dialog to be closed. */
	private ContactDialog dialog;

	/** Creates new dialog close action. */
	CloseDialogAction4(ContactDialog dialog)
	{
		this.dialog = dialog;
	}

	/** Close dialog. */
	public final void actionPerformed(ActionEvent e)
	{
		// dispose closes the modal dialog and returns control to the code that showed it.
		dialog.dispose();
	}
}
