/*
 * Copies the font name combo box's selection into the dialog's fontName on each item event; index
 * 0 is the literal "Default Font" entry.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontNameListener implements ItemListener
{
	private PrinterSettingsDialog dialog;
	private final JComboBox combo;

	FontNameListener(PrinterSettingsDialog settingsDialog, JComboBox box)
	{
		dialog = settingsDialog;
		combo = box;
	}

	public final void itemStateChanged(ItemEvent evt)
	{
		dialog.fontName = (String)combo.getSelectedItem();
	}
}
