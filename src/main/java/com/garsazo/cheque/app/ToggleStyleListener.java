/*
 * Handles the blue style toggle in an account dialog. It sets the host account's style to "-blue"
 * and marks the blue button as chosen by filling its content area and making it non-opaque. The
 * other seven buttons are shown unfilled and opaque. The host and all eight buttons are fixed at
 * construction, and each click restyles all eight whatever their earlier state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleStyleListener implements ActionListener {
	 private final JToggleButton blueButton,secondButton,thirdButton,fourthButton,fifthButton,sixthButton,seventhButton,eighthButton;
	 private AccountDialog host ;
	ToggleStyleListener(final AccountDialog host,
			final JToggleButton blueButton,
			final JToggleButton secondButton,
			final JToggleButton thirdButton,
			final JToggleButton fourthButton,
			final JToggleButton fifthButton,
			final JToggleButton sixthButton,
			final JToggleButton seventhButton,
			final JToggleButton eighthButton){
		this.host = host;
		this.blueButton = blueButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.sixthButton = sixthButton;
		this.seventhButton = seventhButton;
		this.eighthButton = eighthButton;
	}
	
	public final void actionPerformed(final ActionEvent e) {
    	
    	host.account.setStyle("-blue");
    	blueButton.setContentAreaFilled(true);
    	blueButton.setOpaque(false);
    	
    	// Resetting the other seven on every click makes the group look like a single choice;
    	// without it, an earlier pick would still appear filled.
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
