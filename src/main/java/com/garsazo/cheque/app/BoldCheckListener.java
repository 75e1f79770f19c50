/*
 * Mirrors the bold check box into the dialog's bold flag on each item event; saveSettings stores
 * the flag as the text "true" or "false".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class BoldCheckListener implements ItemListener
{
	private PrinterSettingsDialog dialog;
	private final JCheckBox checkBox;

	BoldCheckListener(PrinterSettingsDialog dialog2, JCheckBox box)
	{
		dialog = dialog2;
		checkBox = box;
	}

	public final void itemStateChanged(ItemEvent evt)
	{
		if (checkBox.isSelected()) dialog.bold = true;
		else dialog.bold = false;
	}
}
