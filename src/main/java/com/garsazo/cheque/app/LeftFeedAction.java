/*
 * Handles a click on the left feed toggle: sets the dialog's feedMode to LEFT and restyles all
 * five feed buttons so that only left looks chosen.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class LeftFeedAction implements ActionListener {
	LeftFeedAction(
			PrinterSettingsDialog dialog,
			final JToggleButton left,
			final JToggleButton auto,
			final JToggleButton center,
			final JToggleButton right,
			final JToggleButton up) {
		this.dialog = dialog;
		this.left = left;
		this.auto = auto;
		this.center = center;
		this.right = right;
		this.up = up;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// For example, switching from AUTO to LEFT fills left's content area and clears its opaque
		// flag. It also returns auto and the other three buttons to the flat, opaque unselected
		// look.
		if (this.left.isSelected()) {
			this.dialog.feedMode = "LEFT";
			this.left.setContentAreaFilled(true);
			this.left.setOpaque(false);

			this.auto.setContentAreaFilled(false);
			this.auto.setOpaque(true);

			this.center.setContentAreaFilled(false);
			this.center.setOpaque(true);

			this.right.setContentAreaFilled(false);
			this.right.setOpaque(true);

			this.up.setContentAreaFilled(false);
			this.up.setOpaque(true);
		}
	}

	private PrinterSettingsDialog dialog;

	private final JToggleButton left;

	private final JToggleButton auto;

	private final JToggleButton center;

	private final JToggleButton right;

	private final JToggleButton up;
}
