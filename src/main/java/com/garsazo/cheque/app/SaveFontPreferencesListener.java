/*
 * Save button handler for the font preferences dialog; saveSettings writes the settings and closes
 * the dialog only when every step succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveFontPreferencesListener implements ActionListener
{
	private FontPreferencesDialog fontPreferencesDialog;

	SaveFontPreferencesListener(FontPreferencesDialog fontPreferencesDialog)
	{
		this.fontPreferencesDialog = fontPreferencesDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.fontPreferencesDialog.saveSettings();
	}
}
