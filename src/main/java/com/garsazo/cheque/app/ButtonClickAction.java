package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Programmatically presses the associated button (calls
 * {@code doClick()}) when the action fires.
 */
final class ButtonClickAction
	extends AbstractAction
{
	private JButton button;

	/**
	 * Create button click action.
	 * @param button associated button.
	 */
	public ButtonClickAction(JButton button)
	{
		this.button = button;
	}

	/**
	 * Simulate button click.
	 * @param e event
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// doClick fires the button's listeners as a real press would, so bound keys reuse that
		// path.
		button.doClick();
	}
}
