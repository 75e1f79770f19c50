/*
 * Applies the green theme to the account held by the account dialog and highlights the first of
 * eight theme buttons as the active one. Unlike the feed-mode listeners, it never checks whether
 * that button is selected, so every click reapplies both the theme and the highlight.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class GreenThemeListener implements ActionListener {
	private AccountDialog frame;

	private final JToggleButton firstButton, secondButton, thirdButton,
			fourthButton, fifthButton, sixthButton, seventhButton,
			eighthButton;

	GreenThemeListener(AccountDialog frame, JToggleButton firstButton,
			JToggleButton secondButton, JToggleButton thirdButton,
			JToggleButton fourthButton, JToggleButton fifthButton,
			JToggleButton sixthButton, JToggleButton seventhButton,
			JToggleButton eighthButton) {

		this.frame = frame;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.sixthButton = sixthButton;
		this.seventhButton = seventhButton;
		this.eighthButton = eighthButton;

	}

	public final void actionPerformed(ActionEvent event) {
		// setTheme receives the exact string shown, leading hyphen included.
		frame.account.setTheme("-green");
		// The first button is drawn filled and non-opaque and the other seven unfilled and opaque,
		// so only one theme button looks active after each click.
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
		seventhButton.setContentAreaFilled(false);
		seventhButton.setOpaque(true);
		eighthButton.setContentAreaFilled(false);
		eighthButton.setOpaque(true);

	}

}
