/*
 * Restyles a set of eight toggle buttons whenever any of them fires. The account gets the -gray
 * style, the first button gets a filled, non-opaque look, and the other seven get an opaque,
 * unfilled look.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleButtonListener implements ActionListener 
{
	private AccountDialog panel;

	/**
	 * Fields hold the buttons in constructor-argument order; only this first one is drawn as
	 * selected.
	 */
	private final JToggleButton tuneToggle;
	private final JToggleButton hertzToggle;
	private final JToggleButton trialToggle;
	private final JToggleButton speechToggle;
	private final JToggleButton keyToggle;
	private final JToggleButton calcToggle;
	private final JToggleButton toneToggle;
	private final JToggleButton selectToggle;

	/**
	 * Buttons are taken by position, so a caller must pass the button to highlight first.
	 */
	ToggleButtonListener(AccountDialog aPanel, JToggleButton threeToggle, JToggleButton twoToggle,
			JToggleButton threeToggle2, JToggleButton fiveToggle,
			JToggleButton sixToggle, JToggleButton threeToggle3, JToggleButton eightToggle, 
			JToggleButton toggleButton) 
	{
		this.panel = aPanel;

		this.tuneToggle = threeToggle;
		this.hertzToggle = twoToggle;
		this.trialToggle = threeToggle2;
		this.speechToggle = fiveToggle;
		this.keyToggle = sixToggle;
		this.calcToggle = threeToggle3;
		this.toneToggle = eightToggle;
		this.selectToggle = toggleButton;

	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) 
	{
		// The event source is never consulted, so every button wired to this listener produces the
		// same result.
		panel.account.applyStyle("-gray");
		// The first button paints the look-and-feel content fill over a transparent background.
		// The rest paint only their own background colour without that fill.
		tuneToggle.setContentAreaFilled(true);
		tuneToggle.setOpaque(false);
		hertzToggle.setContentAreaFilled(false);
		hertzToggle.setOpaque(true);
		trialToggle.setContentAreaFilled(false);
		trialToggle.setOpaque(true);
		speechToggle.setContentAreaFilled(false);
		speechToggle.setOpaque(true);
		keyToggle.setContentAreaFilled(false);
		keyToggle.setOpaque(true);
		calcToggle.setContentAreaFilled(false);
		calcToggle.setOpaque(true);
		toneToggle.setContentAreaFilled(false);
		toneToggle.setOpaque(true);
		selectToggle.setContentAreaFilled(false);
		selectToggle.setOpaque(true);
	}
}
