/*
 * Handles clicks on the right feed toggle of the printer settings dialog. With the toggle selected
 * it sets feedMode to "RIGHT" and restyles the six feed toggles: filled for the chosen one,
 * unfilled but opaque for the others.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class RightAlignListener implements ActionListener {
	/**
	 * Printer settings dialog
	 */
	private PrinterSettingsDialog frame;

	/**
	 * References to every feed toggle; the first constructor argument is the toggle this listener
	 * watches, and the other five are restyled alongside it.
	 */
	private final JToggleButton rightButton, smartAutoButton, autoButton,
			leftButton, centerButton, otherButton;

	RightAlignListener(PrinterSettingsDialog frame, JToggleButton rightButton,
			JToggleButton smartAutoButton, JToggleButton autoButton,
			JToggleButton leftButton, JToggleButton centerButton,
			JToggleButton otherButton) {
		this.frame = frame;
		this.rightButton = rightButton;
		this.smartAutoButton = smartAutoButton;
		this.autoButton = autoButton;
		this.leftButton = leftButton;
		this.centerButton = centerButton;
		this.otherButton = otherButton;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		// A click that deselects the toggle does nothing here.
		if (rightButton.isSelected()) {
			frame.feedMode = "RIGHT";

			// Highlight focused button.

			rightButton.setContentAreaFilled(true);
			rightButton.setOpaque(false);

			// Blur other buttons.
			smartAutoButton.setContentAreaFilled(false);
			smartAutoButton.setOpaque(true);

			autoButton.setContentAreaFilled(false);
			autoButton.setOpaque(true);

			leftButton.setContentAreaFilled(false);
			leftButton.setOpaque(true);

			centerButton.setContentAreaFilled(false);
			centerButton.setOpaque(true);

			otherButton.setContentAreaFilled(false);
			otherButton.setOpaque(true);
		}
	}
}
