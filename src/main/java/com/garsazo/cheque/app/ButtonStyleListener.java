/*
 * Gives one toggle button in an AccountDialog the selected look and resets seven sibling buttons
 * to the plain look whenever the chosen button fires. It also switches the dialog's account icon
 * to the "-red" variant. Which button counts as chosen is fixed at construction, and all seven
 * others are restyled the same way.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ButtonStyleListener implements ActionListener
{
	ButtonStyleListener(AccountDialog frame, JToggleButton chosenButton, JToggleButton otherButton1, JToggleButton otherButton2, JToggleButton otherButton3, JToggleButton otherButton4, JToggleButton otherButton5, JToggleButton otherButton6, JToggleButton otherButton7)
	{
		this.frame = frame;
		this.chosenButton = chosenButton;
		this.otherButton1 = otherButton1;
		this.otherButton2 = otherButton2;
		this.otherButton3 = otherButton3;
		this.otherButton4 = otherButton4;
		this.otherButton5 = otherButton5;
		this.otherButton6 = otherButton6;
		this.otherButton7 = otherButton7;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// The icon changes on every click, whichever button this instance was built for, before
		// any button is restyled.
		this.frame.account.setIcon("-red");

		// The chosen button paints its content area but is not opaque, the reverse of the other
		// seven, and that difference is what marks it as the current choice.
		this.chosenButton.setContentAreaFilled(true);
		this.chosenButton.setOpaque(false);

		// Each other button gets the opposite pair of settings, so a button that was chosen
		// earlier loses its highlight here.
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

	/**
	 * The dialog reference is kept only to reach its account for the icon change.
	 */
	private AccountDialog frame;
	private final JToggleButton chosenButton;
	private final JToggleButton otherButton1;
	private final JToggleButton otherButton2;
	private final JToggleButton otherButton3;
	private final JToggleButton otherButton4;
	private final JToggleButton otherButton5;
	private final JToggleButton otherButton6;
	private final JToggleButton otherButton7;
}
