/*
 * Escape-key action for the font preferences dialog; like Cancel, it closes without saving, so the
 * stored font settings stay unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction5 extends AbstractAction
{
	private FontPreferencesDialog fontPreferencesDialog;

	CloseDialogAction5(FontPreferencesDialog fontPreferencesDialog)
	{
		this.fontPreferencesDialog = fontPreferencesDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.fontPreferencesDialog.dispose();
	}
}
