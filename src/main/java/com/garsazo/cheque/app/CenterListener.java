/*
 * Reacts to a click on a feed-mode toggle. When the first of the six buttons it was given is
 * selected, it stores CENTER as the feed mode on the shared printer settings dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class CenterListener implements ActionListener {

	private PrinterSettingsDialog dialog;

	private final JToggleButton firstButton, secondButton, thirdButton,
			fourthButton, fifthButton, sixthButton;

	CenterListener(PrinterSettingsDialog dialog, JToggleButton firstButton,
			JToggleButton secondButton, JToggleButton thirdButton,
			JToggleButton fourthButton, JToggleButton fifthButton,
			JToggleButton sixthButton) {
		this.dialog = dialog;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.sixthButton = sixthButton;

	}

	public final void actionPerformed(ActionEvent event) {

		// Acting only on a selected button means a click that deselects it leaves both the stored
		// mode and every button's look unchanged.
		if (firstButton.isSelected()) {
			dialog.feedMode = "CENTER";
			// The active button is drawn filled and non-opaque while the other five turn unfilled
			// and opaque, which marks a single mode as chosen.
			firstButton.setContentAreaFilled(true);
			firstButton.setOpaque(false);
			secondButton.setContentAreaFilled(false);
			secondButton.setOpaque(true);
			thirdButton.setContentAreaFilled(false);
			thirdButton.setOpaque(true);
			fourthButton.setContentAreaFilled(false);
			fourthButton.setOpaque(true);
			fifthButton.setContentAreaFilled(false);
			fifthButton.setOpaque(true);
			sixthButton.setContentAreaFilled(false);
			sixthButton.setOpaque(true);
		}

	}

}
