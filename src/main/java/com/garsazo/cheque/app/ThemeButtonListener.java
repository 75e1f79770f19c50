package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Handles the blue theme button. It stores the "-blue" theme on the account and marks the first of
 * eight toggle buttons as the chosen one.
 */
final class ThemeButtonListener
implements ActionListener {
	private AccountDialog owner;
	private final JToggleButton blueButton;
	private final JToggleButton otherButton1;
	private final JToggleButton otherButton2;
	private final JToggleButton otherButton3;
	private final JToggleButton otherButton4;
	private final JToggleButton otherButton5;
	private final JToggleButton otherButton6;
	private final JToggleButton otherButton7;

	/**
	 * The first toggle passed in is the one this listener marks as chosen. The other seven are
	 * always cleared, in whatever order they are passed.
	 */
	ThemeButtonListener(AccountDialog accountDialog, JToggleButton jToggleButton, JToggleButton jToggleButton2, JToggleButton jToggleButton3, JToggleButton jToggleButton4, JToggleButton jToggleButton5, JToggleButton jToggleButton6, JToggleButton jToggleButton7, JToggleButton jToggleButton8) {
		this.owner = accountDialog;
		this.blueButton = jToggleButton;
		this.otherButton1 = jToggleButton2;
		this.otherButton2 = jToggleButton3;
		this.otherButton3 = jToggleButton4;
		this.otherButton4 = jToggleButton5;
		this.otherButton5 = jToggleButton6;
		this.otherButton6 = jToggleButton7;
		this.otherButton7 = jToggleButton8;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.account.setTheme("-blue");
		// Mark the chosen button and clear the others
		this.blueButton.setContentAreaFilled(true);
		// The chosen button gets a filled content area and is not opaque. Each of the others gets
		// the reverse, with no filled area and opaque on.
		this.blueButton.setOpaque(false);
		this.otherButton1.setContentAreaFilled(false);
		this.otherButton1.setOpaque(true);
		this.otherButton2.setContentAreaFilled(false);
		this.otherButton2.setOpaque(true);
		this.otherButton3.setContentAreaFilled(false);
		this.otherButton3.setOpaque(true);
		this.otherButton4.setContentAreaFilled(false);
		this.otherButton4.setOpaque(true);
		this.otherButton5.setContentAreaFilled(false);
		this.otherButton5.setOpaque(true);
		this.otherButton6.setContentAreaFilled(false);
		this.otherButton6.setOpaque(true);
		this.otherButton7.setContentAreaFilled(false);
		this.otherButton7.setOpaque(true);
	}
}
