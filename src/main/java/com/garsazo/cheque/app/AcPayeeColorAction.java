/*
 * Lets the user pick the account payee colour. A click opens a modal colour chooser starting from
 * the button's background, and a confirmed choice updates both the button and the dialog's
 * acPayeeColor field.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.cheque.ui.ToolButton;

/**
 * Opens a colour chooser for the account payee colour, seeded from its button.
 */
final class AcPayeeColorAction implements ActionListener {
	AcPayeeColorAction(
			PrinterSettingsDialog dialog,
			final ToolButton fontColor,
			final ToolButton acPayeeColor) {
		this.dialog = dialog;
		this.fontColor = fontColor;
		this.acPayeeColor = acPayeeColor;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Color newColor;
		// The chooser returns null on cancel, so the button and the dialog keep their old colour.
		if ((newColor = JColorChooser.showDialog(this.dialog, "Color Chooser",
				this.acPayeeColor.getBackground())) != null) {
			this.acPayeeColor.setBackground(newColor);
			this.dialog.acPayeeColor = newColor;
		}
	}

	private PrinterSettingsDialog dialog;
	private final ToolButton fontColor;
	private final ToolButton acPayeeColor;
}
