/*
 * Handles clicks on the center feed toggle of the printer settings dialog. When that toggle is
 * selected it sets the dialog's feedMode to "CENTER", overwriting whatever another feed listener
 * stored, and restyles the six toggles to mark the chosen one.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class CenterAlignListener implements ActionListener {
	/**
	 * Printer settings dialog
	 */
	private PrinterSettingsDialog frame;

	/**
	 * The constructor takes the center toggle first and the other five after it, so callers must
	 * pass them in that order.
	 */
	private final JToggleButton centerButton, smartAutoButton, autoButton,
			leftButton, rightButton, otherButton;

	CenterAlignListener(PrinterSettingsDialog frame, JToggleButton centerButton,
			JToggleButton smartAutoButton, JToggleButton autoButton,
			JToggleButton leftButton, JToggleButton rightButton,
			JToggleButton otherButton) {
		this.frame = frame;
		this.centerButton = centerButton;
		this.smartAutoButton = smartAutoButton;
		this.autoButton = autoButton;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.otherButton = otherButton;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		// Nothing happens if the click left the toggle deselected.
		if (centerButton.isSelected()) {
			frame.feedMode = "CENTER";

			// Highlight focused button.

			centerButton.setContentAreaFilled(true);
			centerButton.setOpaque(false);

			// Blur other buttons.
			smartAutoButton.setContentAreaFilled(false);
			smartAutoButton.setOpaque(true);

			autoButton.setContentAreaFilled(false);
			autoButton.setOpaque(true);

			leftButton.setContentAreaFilled(false);
			leftButton.setOpaque(true);

			rightButton.setContentAreaFilled(false);
			rightButton.setOpaque(true);

			otherButton.setContentAreaFilled(false);
			otherButton.setOpaque(true);
		}
	}
}
