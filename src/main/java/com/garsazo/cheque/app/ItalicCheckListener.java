/*
 * Mirrors the italic check box into the dialog's italic flag on every item event; the flag is
 * saved as "true" or "false" and read back by a case-insensitive match.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ItalicCheckListener implements ItemListener
{
	private PrinterSettingsDialog dialog;
	private final JCheckBox checkBox;

	ItalicCheckListener(PrinterSettingsDialog settingsDialog, JCheckBox box)
	{
		dialog = settingsDialog;
		checkBox = box;
	}

	public final void itemStateChanged(ItemEvent evt)
	{
		if (checkBox.isSelected()) dialog.italic = true;
		else dialog.italic = false;
	}
}
