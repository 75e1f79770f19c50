/*
 * Applies the blue theme for an AccountDialog. On each click it stores "-blue" as the account's
 * theme and restyles eight toggle buttons so that only the blue button is shown as chosen. The
 * constructor receives the blue button and seven others. Because every click resets all eight, the
 * result does not depend on which button was marked before.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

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

	ThemeButtonListener(AccountDialog owner, JToggleButton blueButton, JToggleButton otherButton1, JToggleButton otherButton2, JToggleButton otherButton3, JToggleButton otherButton4, JToggleButton otherButton5, JToggleButton otherButton6, JToggleButton otherButton7) {
		this.owner = owner;
		this.blueButton = blueButton;
		this.otherButton1 = otherButton1;
		this.otherButton2 = otherButton2;
		this.otherButton3 = otherButton3;
		this.otherButton4 = otherButton4;
		this.otherButton5 = otherButton5;
		this.otherButton6 = otherButton6;
		this.otherButton7 = otherButton7;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		// The string is stored on the dialog's account object as it stands.
		this.owner.account.setTheme("-blue");
		// Mark the chosen button and clear the others
		this.blueButton.setContentAreaFilled(true);
		this.blueButton.setOpaque(false);
		// The seven other buttons get the reverse pair of settings from the chosen one: no filled
		// content area, and opaque. A new theme button would need its own constructor argument and
		// lines here to be cleared on this click.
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
