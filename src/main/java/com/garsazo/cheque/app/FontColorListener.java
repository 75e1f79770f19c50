/*
 * Opens a modal colour chooser that starts from the swatch's current background; a confirmed
 * choice repaints the swatch and becomes the dialog's fontColor, which is saved later as hex.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.cheque.ui.ToolButton;

final class FontColorListener implements ActionListener
{
	private PrinterSettingsDialog dialog;
	private final ToolButton     swatch;

	FontColorListener(PrinterSettingsDialog settingsDialog, ToolButton colorButton)
	{
		dialog = settingsDialog;
		swatch = colorButton;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		Color color;
		// A null result means the chooser was cancelled, so nothing changes.
		if ((color = JColorChooser.showDialog(dialog, "Color Chooser", swatch.getBackground())) != null)
		{
			swatch.setBackground(color);
			dialog.fontColor = color;
		}
	}
}
