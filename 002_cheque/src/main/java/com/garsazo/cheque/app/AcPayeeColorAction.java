package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.cheque.io.ColorButton;

/**
 * Opens a colour chooser for the account payee colour, seeded from its button.
 */
final class AcPayeeColorAction implements ActionListener {
	AcPayeeColorAction(
			PrinterSettingsDialog dialog,
			final ColorButton fontColor,
			final ColorButton acPayeeColor) {
		this.dialog = dialog;
		this.fontColor = fontColor;
		this.acPayeeColor = acPayeeColor;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		Color newColor;
		if ((newColor = JColorChooser.showDialog(this.dialog, "Color Chooser",
				this.acPayeeColor.getBackground())) != null) {
			this.acPayeeColor.setBackground(newColor);
			this.dialog.acPayeeColor = newColor;
		}
	}

	private PrinterSettingsDialog dialog;
	private final ColorButton fontColor;
	private final ColorButton acPayeeColor;
}
