/*
 * When its radio button fires an action and is selected, sets the dialog's account label position
 * to "AFTER"; an action with the button unselected changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class AfterRadioListener
 implements ActionListener
{
	private AccountDialog frame;
	private final JRadioButton radioButton;

	AfterRadioListener(AccountDialog dialog, JRadioButton radio)
	{
		this.frame = dialog; this.radioButton = radio;
	}

	public final void actionPerformed(ActionEvent event)
	{
		if (this.radioButton.isSelected())
			this.frame.account.setLabelPosition("AFTER");
	}
}
