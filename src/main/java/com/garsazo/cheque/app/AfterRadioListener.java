package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class AfterRadioListener
 implements ActionListener
{
	private AccountDialog frame;
	private final JRadioButton radioButton;

	AfterRadioListener(AccountDialog paramAccountDialog, JRadioButton paramJRadioButton)
	{
		this.frame = paramAccountDialog; this.radioButton = paramJRadioButton;
	}

	/**
	 * Acts only on selection. Deselecting this button leaves the account position unchanged.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		if (this.radioButton.isSelected())
			this.frame.account.setLabelPosition("AFTER");
	}
}
