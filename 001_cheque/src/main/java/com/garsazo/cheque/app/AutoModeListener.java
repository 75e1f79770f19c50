/*
 * Handles clicks on the auto feed toggle in the printer settings dialog. When the toggle is
 * selected after the click, it stores "AUTO" in the dialog's shared feedMode field and restyles
 * the six feed toggles so only the chosen one paints its content area.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class AutoModeListener implements ActionListener {
	/**
	 * Printer settings dialog
	 */
	private PrinterSettingsDialog frame;

	/**
	 * All six feed toggles are held here, so one event can restyle the whole group.
	 */
	private final JToggleButton autoButton, smartAutoButton, leftButton,
			centerButton, rightButton, otherButton;

	AutoModeListener(PrinterSettingsDialog frame, JToggleButton autoButton,
			JToggleButton smartAutoButton, JToggleButton leftButton,
			JToggleButton centerButton, JToggleButton rightButton,
			JToggleButton otherButton) {
		this.frame = frame;
		this.autoButton = autoButton;
		this.smartAutoButton = smartAutoButton;
		this.leftButton = leftButton;
		this.centerButton = centerButton;
		this.rightButton = rightButton;
		this.otherButton = otherButton;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		// A click that leaves the toggle deselected changes neither the mode nor the styling.
		if (autoButton.isSelected()) {
			frame.feedMode = "AUTO";

			// Highlight focused button.

			autoButton.setContentAreaFilled(true);
			autoButton.setOpaque(false);

			// Blur other buttons.
			smartAutoButton.setContentAreaFilled(false);
			smartAutoButton.setOpaque(true);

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
