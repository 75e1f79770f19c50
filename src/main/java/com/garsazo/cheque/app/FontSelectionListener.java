/*
 * Keeps the preferences dialog's selectedFont and selectedFontIndex in step with the font box. It
 * reads the box's current selection on every item event, deselection included, so the last event
 * leaves the new choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSelectionListener implements ItemListener
{
	private FontPreferencesDialog fontPreferencesDialog;
	private final JComboBox fontBox;

	FontSelectionListener(FontPreferencesDialog fontPreferencesDialog, JComboBox myFontBox)
	{
		this.fontPreferencesDialog = fontPreferencesDialog;
		fontBox = myFontBox;
	}

	public final void itemStateChanged(ItemEvent event)
	{
		this.fontPreferencesDialog.selectedFont = (String)this.fontBox.getSelectedItem();
		this.fontPreferencesDialog.selectedFontIndex = this.fontBox.getSelectedIndex();
	}
}
