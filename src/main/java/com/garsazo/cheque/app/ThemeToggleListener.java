/*
 * Handles clicks on the yellow theme button of an AccountDialog. It sets the dialog account's icon
 * suffix to -yellow and restyles eight toggle buttons so only the yellow one draws a filled
 * content area. The other seven buttons are held only so their look can be reset on each click.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ThemeToggleListener implements ActionListener {
	private AccountDialog panel;

	private final JToggleButton yellowButton;
	private final JToggleButton secondButton;
	private final JToggleButton thirdButton;
	private final JToggleButton fourthButton;
	private final JToggleButton fifthButton;
	private final JToggleButton sixthButton;
	private final JToggleButton seventhButton;
	private final JToggleButton eighthButton;

	/**
	 * All eight buttons must be non-null, since every one is restyled on each click.
	 */
	ThemeToggleListener(final AccountDialog panel, final JToggleButton yellow,
			final JToggleButton second, final JToggleButton third, final JToggleButton fourth,
			final JToggleButton fifth, final JToggleButton sixth, final JToggleButton seventh,
			final JToggleButton eighth) {
		super();
		this.panel = panel;

		yellowButton = yellow;

		secondButton = second;
		thirdButton = third;
		fourthButton = fourth;
		fifthButton = fifth;
		sixthButton = sixth;
		seventhButton = seventh;
		eighthButton = eighth;
	}

	// Applies the yellow theme and shows the other theme buttons as unselected.
	public final void actionPerformed(final ActionEvent event) {
		this.panel.account.setIcon("-yellow");

		// The chosen button paints its content area but not its own opaque background, which marks
		// it as the current choice.
		yellowButton.setContentAreaFilled(true);
		yellowButton.setOpaque(false);

		// Each of the other buttons gets the reverse pair, an unfilled content area and an opaque
		// background; a newly added button needs the same two calls.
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
