/*
 * Copies the back font size combo box's current choice, text such as "Auto" or "12", into the
 * dialog's backFontSize on every item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class BackFontSizeListener implements ItemListener
{
	private PrinterSettingsDialog dialog;
	private final JComboBox combo;

	BackFontSizeListener(PrinterSettingsDialog dialog2, JComboBox box)
	{
		dialog = dialog2;
		combo = box;
	}

	public final void itemStateChanged(ItemEvent evt)
	{
		dialog.backFontSize = (String)combo.getSelectedItem();
	}
}
