/*
 * Copies the cheque font size choice, "Auto" or a point size from 18 down to 8 as text, into the
 * dialog's fontSize on each item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeListener implements ItemListener
{
	private PrinterSettingsDialog dialog;
	private final JComboBox combo;

	FontSizeListener(PrinterSettingsDialog settingsDialog, JComboBox box)
	{
		dialog = settingsDialog;
		combo = box;
	}

	public final void itemStateChanged(ItemEvent evt)
	{
		dialog.fontSize = (String)combo.getSelectedItem();
	}
}
