package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Shows the first button as the chosen one and the other seven as flat.
 */
final class ButtonStyleListener implements ActionListener
{
	ButtonStyleListener(AccountDialog frame, JToggleButton button, JToggleButton button2, JToggleButton button3, JToggleButton button4, JToggleButton button5, JToggleButton button6, JToggleButton button7, JToggleButton button8)
	{
		this.frame = frame;
		this.button = button;
		this.button2 = button2;
		this.button3 = button3;
		this.button4 = button4;
		this.button5 = button5;
		this.button6 = button6;
		this.button7 = button7;
		this.button8 = button8;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Clicking always sets the account color to "-red", whatever was set before.
		this.frame.account.setIcon("-red");

		// The chosen button fills its content area and is not opaque.
		this.button.setContentAreaFilled(true);
		this.button.setOpaque(false);

		// The other seven are drawn opaque with no content area, so only the chosen one looks
		// pressed.
		this.button2.setContentAreaFilled(false);
		this.button2.setOpaque(true);

		this.button3.setContentAreaFilled(false);
		this.button3.setOpaque(true);

		this.button4.setContentAreaFilled(false);
		this.button4.setOpaque(true);

		this.button5.setContentAreaFilled(false);
		this.button5.setOpaque(true);

		this.button6.setContentAreaFilled(false);
		this.button6.setOpaque(true);

		this.button7.setContentAreaFilled(false);
		this.button7.setOpaque(true);

		this.button8.setContentAreaFilled(false);
		this.button8.setOpaque(true);
	}

	private AccountDialog frame;
	private final JToggleButton button;
	private final JToggleButton button2;
	private final JToggleButton button3;
	private final JToggleButton button4;
	private final JToggleButton button5;
	private final JToggleButton button6;
	private final JToggleButton button7;
	private final JToggleButton button8;
}
