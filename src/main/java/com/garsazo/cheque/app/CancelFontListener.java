/*
 * Cancel button handler for the add-font dialog: it disposes the dialog and clears its confirmed
 * flag, so the caller adds nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelFontListener implements ActionListener
{
	private AddFontDialog addFontDialog;

	CancelFontListener(AddFontDialog addFontDialog)
	{
		this.addFontDialog = addFontDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.addFontDialog.dispose();
		this.addFontDialog.confirmed = false;
	}
}
