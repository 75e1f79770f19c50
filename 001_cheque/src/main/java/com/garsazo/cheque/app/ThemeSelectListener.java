/*
 * When fired, this records "-blue" as the theme suffix on the dialog's account and makes the blue
 * toggle button look chosen while the seven others look unchosen. The chosen look is a filled
 * content area on a non-opaque button. The unchosen look is the reverse.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Listener to select the blue theme.
 *  
 */
final class ThemeSelectListener implements ActionListener {
	/**
	 * The button given the chosen look on each click. The seven fields below are the ones reset to
	 * the unchosen look.
	 */
	private final JToggleButton blueButton;
	private final JToggleButton otherButton1;
	private final JToggleButton otherButton2;
	private final JToggleButton otherButton3;
	private final JToggleButton otherButton4;
	private final JToggleButton otherButton5;
	private final JToggleButton otherButton6;
	private final JToggleButton otherButton7;
	/**
	 * The account is read through this reference at click time, not at construction.
	 */
	private AccountDialog app;
	ThemeSelectListener(AccountDialog app, JToggleButton blueButton,
			JToggleButton otherButton1, JToggleButton otherButton2,
			JToggleButton otherButton3, JToggleButton otherButton4, 
			JToggleButton otherButton5, JToggleButton otherButton6, 
			JToggleButton otherButton7) {
		this.app = app;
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
	public void actionPerformed(ActionEvent actionEvent) {
		// The suffix is stored before any button changes.
		app.account.setThemeSuffix("-blue");
		
		blueButton.setContentAreaFilled(true);
		blueButton.setOpaque(false);
		
		// Every other button must be reset; skipping one would leave two buttons looking chosen at
		// once.
		otherButton1.setContentAreaFilled(false);
		otherButton1.setOpaque(true);
		otherButton2.setContentAreaFilled(false);
		otherButton2.setOpaque(true);
		otherButton3.setContentAreaFilled(false);
		otherButton3.setOpaque(true);
		otherButton4.setContentAreaFilled(false);
		otherButton4.setOpaque(true);
		otherButton5.setContentAreaFilled(false);
		otherButton5.setOpaque(true);
		otherButton6.setContentAreaFilled(false);
		otherButton6.setOpaque(true);
		otherButton7.setContentAreaFilled(false);
		otherButton7.setOpaque(true);
	}
}
