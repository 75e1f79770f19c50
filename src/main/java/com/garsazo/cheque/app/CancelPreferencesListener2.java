/*
 * Cancel button handler for the font preferences dialog: it closes the dialog without calling
 * saveSettings, so no preference is written to the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelPreferencesListener2 implements ActionListener
{
	private FontPreferencesDialog fontPreferencesDialog;

	CancelPreferencesListener2(FontPreferencesDialog fontPreferencesDialog)
	{
		this.fontPreferencesDialog = fontPreferencesDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.fontPreferencesDialog.dispose();
	}
}
