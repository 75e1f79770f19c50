/*
 * Handles clicks on the smart auto feed toggle of the printer settings dialog. Once the toggle is
 * selected, it writes "SMART_AUTO" to the dialog's feedMode field, the same field the other feed
 * listeners write, and restyles the six toggles so the chosen one stands out.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class SmartAutoListener implements ActionListener {
	/**
	 * Printer settings dialog
	 */
	private PrinterSettingsDialog frame;

	private final JToggleButton smartAutoButton, autoButton, leftButton,
			centerButton, rightButton, otherButton;
	
	SmartAutoListener(PrinterSettingsDialog frame, JToggleButton smartAutoButton,
			JToggleButton autoButton, JToggleButton leftButton,
			JToggleButton centerButton, JToggleButton rightButton,
			JToggleButton otherButton) {
		this.frame = frame;
		this.smartAutoButton = smartAutoButton;
		this.autoButton = autoButton;
		this.leftButton = leftButton;
		this.centerButton = centerButton;
		this.rightButton = rightButton;
		this.otherButton = otherButton;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		// Skipped when the click deselects the toggle, so feedMode keeps its last value.
		if (smartAutoButton.isSelected()) {
			frame.feedMode = "SMART_AUTO";

			// Highlight focused button.

			smartAutoButton.setContentAreaFilled(true);
			smartAutoButton.setOpaque(false);

			// Blur other buttons.
			autoButton.setContentAreaFilled(false);
			// The other toggles are made opaque without a filled content area, so they show only
			// their plain background.
			autoButton.setOpaque(true);

			leftButton.setContentAreaFilled(false);
			leftButton.setOpaque(true);

			centerButton.setContentAreaFilled(false);
			centerButton.setOpaque(true);

			rightButton.setContentAreaFilled(false);
			rightButton.setOpaque(true);

			otherButton.setContentAreaFilled(false);
			otherButton.setOpaque(true);
		}
	}
}
