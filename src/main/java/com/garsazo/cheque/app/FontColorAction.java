/*
 * Lets the user pick the font colour. A click opens a modal colour chooser seeded from the
 * button's background, and a confirmed choice goes to both the button and the dialog's fontColor
 * field.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.cheque.ui.ToolButton;

/**
 * Opens a colour chooser seeded from the button's current colour.
 */
final class FontColorAction implements ActionListener {
	FontColorAction(PrinterSettingsDialog dialog, final ToolButton fontColor) {
		this.dialog = dialog;
		this.fontColor = fontColor;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Color newColor;
		// Cancel yields null and leaves both unchanged.
		if ((newColor = JColorChooser.showDialog(this.dialog, "Color Chooser",
				this.fontColor.getBackground())) != null) {
			this.fontColor.setBackground(newColor);
			this.dialog.fontColor = newColor;
		}
	}

	private PrinterSettingsDialog dialog;
	private final ToolButton fontColor;
}
