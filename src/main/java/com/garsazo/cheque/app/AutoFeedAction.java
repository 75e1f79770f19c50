/*
 * Handles a click on the automatic feed toggle: sets the dialog's feedMode to AUTO and restyles
 * all five feed buttons so that only this one looks chosen.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class AutoFeedAction implements ActionListener {
	AutoFeedAction(
			PrinterSettingsDialog dialog,
			final JToggleButton auto,
			final JToggleButton left,
			final JToggleButton center,
			final JToggleButton right,
			final JToggleButton up) {
		this.dialog = dialog;
		this.auto = auto;
		this.left = left;
		this.center = center;
		this.right = right;
		this.up = up;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The selection check skips events where this button is not selected. A filled content
		// area with a non-opaque background marks the chosen button. The other four are reset to
		// the flat, opaque look that showPrinterSettings gives unselected buttons.
		if (this.auto.isSelected()) {
			this.dialog.feedMode = "AUTO";
			this.auto.setContentAreaFilled(true);
			this.auto.setOpaque(false);

			this.left.setContentAreaFilled(false);
			this.left.setOpaque(true);

			this.center.setContentAreaFilled(false);
			this.center.setOpaque(true);

			this.right.setContentAreaFilled(false);
			this.right.setOpaque(true);

			this.up.setContentAreaFilled(false);
			this.up.setOpaque(true);
		}
	}

	private PrinterSettingsDialog dialog;

	private final JToggleButton auto;

	private final JToggleButton left;

	private final JToggleButton center;

	private final JToggleButton right;

	private final JToggleButton up;
}
