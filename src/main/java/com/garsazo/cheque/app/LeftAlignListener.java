/*
 * Handles clicks on the left feed toggle in the printer settings dialog. If the toggle is
 * selected, it records "LEFT" as the dialog's feedMode and updates all six toggles so the left one
 * paints its content area while the other five do not.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class LeftAlignListener implements ActionListener {
	/**
	 * Printer settings dialog
	 */
	private PrinterSettingsDialog frame;

	/**
	 * Holds the whole toggle group, so one click can update every toggle's look.
	 */
	private final JToggleButton leftButton, smartAutoButton, autoButton,
			centerButton, rightButton, otherButton;

	LeftAlignListener(PrinterSettingsDialog frame, JToggleButton leftButton,
			JToggleButton smartAutoButton, JToggleButton autoButton,
			JToggleButton centerButton, JToggleButton rightButton,
			JToggleButton otherButton) {
		this.frame = frame;
		this.leftButton = leftButton;
		this.smartAutoButton = smartAutoButton;
		this.autoButton = autoButton;
		this.centerButton = centerButton;
		this.rightButton = rightButton;
		this.otherButton = otherButton;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		if (leftButton.isSelected()) {
			frame.feedMode = "LEFT";

			// Highlight focused button.

			leftButton.setContentAreaFilled(true);
			// The chosen toggle gets a filled, non-opaque content area, the reverse of what the
			// rest get.
			leftButton.setOpaque(false);

			// Blur other buttons.
			smartAutoButton.setContentAreaFilled(false);
			smartAutoButton.setOpaque(true);

			autoButton.setContentAreaFilled(false);
			autoButton.setOpaque(true);

			centerButton.setContentAreaFilled(false);
			centerButton.setOpaque(true);

			rightButton.setContentAreaFilled(false);
			rightButton.setOpaque(true);

			otherButton.setContentAreaFilled(false);
			otherButton.setOpaque(true);
		}
	}
}
