package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button handler for the add-font dialog, which closes only on valid input.
 */
final class SaveFontListener implements ActionListener
{
	private AddFontDialog addFontDialog;

	SaveFontListener(AddFontDialog addFontDialog)
	{
		this.addFontDialog = addFontDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		// confirm() sets the confirmed flag from its own checks
		this.addFontDialog.confirm();
	}
}
