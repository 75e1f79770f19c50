package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the {@link ContactDialog} when the OK button is pressed.
 */
final class DialogDisposeListener2
	implements ActionListener
{
	/** Dialog to be disposed of. */
	private ContactDialog dialog;

	/** Create new dialog dispose listener. */
	DialogDisposeListener2(ContactDialog dialog)
	{
		this.dialog = dialog;
	}

	/** Dispose dialog. */
	public final void actionPerformed(ActionEvent e)
	{
		// This is shared by the OK button and the Enter binding, so both close the dialog
		// identically.
		dialog.dispose();
	}
}
